/*
 * Opens a chooser for composing an email from three arguments: an array of recipient strings, a
 * subject and a body. It returns an FREObject boolean that is true only once the chooser has been
 * started. Any exception, such as a missing or wrongly typed argument, is logged, and the result
 * stays false, or null if even that object could not be created.
 */
package com.garrerel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class Device_createMail implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {

		FREObject result = null;

		try {
			Log.i("Device", "Device_createMail");
			result = FREObject.newObject(false);
			// The mailto URI with an empty address limits the chooser to mail handlers; the
			// recipients go in EXTRA_EMAIL instead.
			Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
					"mailto", "", null));
			
			FREArray toRecipientsFRE = (FREArray) args[0];

			String[] recipientsStr = new String[(int) toRecipientsFRE.getLength()];
						
			for (int i = 0; i < toRecipientsFRE.getLength(); i++) {
				recipientsStr[i] = toRecipientsFRE.getObjectAt(i).getAsString();
			}

			emailIntent.putExtra(Intent.EXTRA_EMAIL, recipientsStr);
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, args[1].getAsString());
			emailIntent.putExtra(Intent.EXTRA_TEXT, args[2].getAsString());
			
			Intent new_intent = Intent.createChooser(emailIntent, "");
			
			// The chooser is started from the application context, which has no task of its own,
			// so FLAG_ACTIVITY_NEW_TASK is required.
			new_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);		
	        Activity appActivity = context.getActivity();
	
	        appActivity.getApplicationContext().startActivity(new_intent);
			result = FREObject.newObject(true);

		} catch (Exception e) {
			Log.i("Device_createMail", "Exception: " + e.toString()); //$NON-NLS-1$ 
		}
		return result;
	}

}
