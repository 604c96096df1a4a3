/*
 * Writes the first argument to the Android log under tag "Device"; a missing or non-string
 * argument leaves the result false.
 */
package com.garrerel;


import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class Device_log implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;

		try {
			Log.i("Device", "Device_log");
			result = FREObject.newObject(false);
			Log.i("Device", args[0].getAsString());
			result = FREObject.newObject(true);
		} catch (Exception e) {
			Log.i("Device_log", "Exception: " + e.toString()); //$NON-NLS-1$ 
		}
		return result;
	}

}
