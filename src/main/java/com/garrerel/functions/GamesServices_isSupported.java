/*
 * Answers the extension caller's support check with true on every call, without examining the
 * device or the games service.
 */
package com.garrerel.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class GamesServices_isSupported implements FREFunction {

	public GamesServices_isSupported() {
		
	}

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;
		try{
			Log.i("GamesServices","isSupported");
			result = FREObject.newObject(true);
		}catch(Exception e){
			// If creating the result throws, null is returned.
			Log.i("GamesServices_isSupported","Exception: " + e.toString());
		}
		return result;
	}
}
