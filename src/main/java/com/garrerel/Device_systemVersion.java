/*
 * Returns Build.VERSION.RELEASE, the user-visible Android version string, to AIR; the result stays
 * null only if wrapping the value throws.
 */
package com.garrerel;

import android.os.Build;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class Device_systemVersion implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;

		try {
			Log.i("Device", "Device_systemVersion");
			result = FREObject.newObject(Build.VERSION.RELEASE);
		} catch (Exception e) {
			Log.i("Device_systemVersion", "Exception: " + e.toString()); //$NON-NLS-1$ 
		}
		return result;
	}

}
