/*
 * Tells AIR whether any installed activity can handle an smsto SENDTO intent, by asking the
 * package manager for matching activities.
 */
package com.garrerel;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class Device_canSendSMS implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;

		try {
			Log.i("Device", "Device_canSendSMS");
			// False is set first, so any exception below still returns false rather than null.
			result = FREObject.newObject(false);
			// The address is left empty because only handlers for the smsto scheme matter here.
			Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", "", null));
			PackageManager packageManager = context.getActivity().getPackageManager();
			result = FREObject.newObject(!packageManager.queryIntentActivities(smsIntent, 0).isEmpty());
		} catch (Exception e) {
			Log.i("Device_canSendSMS", "Exception: " + e.toString()); //$NON-NLS-1$ 
		}
		return result;
	}

}
