/*
 * Returns the language of the default locale read at call time, such as "en" for en_US.
 */
package com.garrerel;


import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.util.Locale;

public class Device_language implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;

		try {
			Log.i("Device", "Device_language");
			result = FREObject.newObject(Locale.getDefault().getLanguage());
		} catch (Exception e) {
			Log.i("Device_language", "Exception: " + e.toString()); //$NON-NLS-1$ 
		}
		return result;
	}

}
