/*
 * Returns Build.MODEL to AIR as a string; the result stays null only if wrapping the value throws.
 */
package com.garrerel;

import android.os.Build;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class Device_deviceModel implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;

		try {
			Log.i("Device", "Device_deviceModel");
			result = FREObject.newObject(Build.MODEL);
		} catch (Exception e) {
			Log.i("Device_deviceModel", "Exception: " + e.toString()); //$NON-NLS-1$ 
		}
		return result;
	}

}
