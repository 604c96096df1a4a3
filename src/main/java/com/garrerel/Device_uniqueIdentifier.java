/*
 * Returns the Settings.Secure ANDROID_ID string, read through the activity's content resolver, or
 * null when the lookup throws.
 */
package com.garrerel;

import android.provider.Settings;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class Device_uniqueIdentifier implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;

		try {
			Log.i("Device", "Device_uniqueIdentifier");
			result = FREObject.newObject(Settings.Secure.getString(
					context.getActivity().getContentResolver(), Settings.Secure.ANDROID_ID));
		} catch (Exception e) {
			Log.i("Device_uniqueIdentifier", "Exception: " + e.toString()); //$NON-NLS-1$ 
		}
		return result;
	}

}
