/*
 * Starts sign-in to the games service using the quiet flag from the first argument.
 */
package com.garrerel.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garrerel.GamesServices;

public class GamesServices_signIn implements FREFunction {

	public GamesServices_signIn() {
	}

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;
		try{
			result = FREObject.newObject(false);
			Log.i("GamesServices","signIn");
			// A missing first argument throws, which leaves false as the result.
			Boolean quiet = args[0].getAsBool();
			GamesServices.context.getGamesServices().signIn(quiet);
            
		    // True only means sign-in was started. Success or failure arrives later as a
		    // SIGNED_IN_SUCCEEDED or SIGNED_IN_FAILED event from the Amazon implementation.
		    result = FREObject.newObject(true);
		}catch(Exception e){
			Log.i("GamesServices_signIn","Exception: " + e.toString());
		}
		return result;
	}
}
