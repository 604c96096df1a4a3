/*
 * Shows a native alert dialog with a title, a message and up to three buttons. The user's tap
 * comes back to AIR later as a status event with level DIALOG_BOX and the button's index as its
 * code.
 */
package com.garrerel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class Device_dialogBox implements FREFunction {
	@Override
	public FREObject call(final FREContext context, FREObject[] args) {

		FREObject result = null;

		try {
			Log.i("Device", "Device_dialogBox");
			result = FREObject.newObject(false);

			// Expected args are [0] title, [1] message and [2] button labels. The buttons are
			// positive, negative and neutral, in the order given.
			AlertDialog.Builder builder = new AlertDialog.Builder(context.getActivity());
			builder.setTitle(args[0].getAsString());
			builder.setMessage(args[1].getAsString());

			FREArray buttonsFRE = (FREArray) args[2];
			// Labels past the third are ignored; with fewer than three labels, the remaining
			// button slots stay empty.
			for (int i = 0; i < buttonsFRE.getLength() && i < 3; i++) {
				// The index is copied into a final local for the listener, so tapping the second
				// label reports code "1".
				final int index = i;
				String label = buttonsFRE.getObjectAt(i).getAsString();
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						context.dispatchStatusEventAsync(String.valueOf(index), "DIALOG_BOX");
					}
				};
				if (i == 0) {
					builder.setPositiveButton(label, listener);
				} else if (i == 1) {
					builder.setNegativeButton(label, listener);
				} else {
					builder.setNeutralButton(label, listener);
				}
			}

			builder.create().show();
			// True means only that the dialog was shown; which button was chosen arrives through
			// the status event.
			result = FREObject.newObject(true);

		} catch (Exception e) {
			Log.i("Device_dialogBox", "Exception: " + e.toString()); //$NON-NLS-1$ 
		}
		return result;
	}

}
