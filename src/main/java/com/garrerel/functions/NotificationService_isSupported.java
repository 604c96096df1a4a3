/*
 * Answers the notification support check with true on every call, without examining the device.
 */
package com.garrerel.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class NotificationService_isSupported implements FREFunction {

	public NotificationService_isSupported() {	}

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;
		try{
			Log.i("NotificationService","isSupported");
			result = FREObject.newObject(true);
		}catch(Exception e){
			// If creating the result throws, null is returned instead.
			Log.i("NotificationService_isSupported","Exception: " + e.toString());
		}
		return result;
	}

}
