/*
 * Returns the default locale's full toString form, such as "en_US", where Device_language returns
 * only "en".
 */
package com.garrerel;


import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.util.Locale;

public class Device_localization implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;

		try {
			Log.i("Device", "Device_localization");
			result = FREObject.newObject(Locale.getDefault().toString());
		} catch (Exception e) {
			Log.i("Device_localization", "Exception: " + e.toString()); //$NON-NLS-1$ 
		}
		return result;
	}

}
