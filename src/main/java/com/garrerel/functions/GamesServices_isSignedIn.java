/*
 * Reports to the extension caller, as a boolean, whether the games service is signed in.
 */
package com.garrerel.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garrerel.GamesServices;

public class GamesServices_isSignedIn implements FREFunction {

	public GamesServices_isSignedIn() {
	}

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;
		try{
			Log.i("GamesServices","isSignedIn()");
			result = FREObject.newObject(GamesServices.context.getGamesServices().isSignedIn());
		}catch(Exception e){
			// On any exception the result stays null rather than false, because no false value is
			// preset here.
			Log.i("GamesServices_isSignedIn","Exception: " + e.toString());
		}
		return result;
	}
}
