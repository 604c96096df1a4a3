/*
 * Signs the player out of the games service. It returns true when the call completes without an
 * exception and false otherwise.
 */
package com.garrerel.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garrerel.GamesServices;

public class GamesServices_signOut implements FREFunction {

	public GamesServices_signOut() {
	}

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;
		try{
			result = FREObject.newObject(false);
			Log.i("GamesServices","signOut");
			
			// In the Amazon implementation this throws when the player is not signed in, and that
			// makes this call return false.
			GamesServices.context.getGamesServices().signOut();
            
		    result = FREObject.newObject(true);
		}catch(Exception e){
			Log.i("GamesServices_signOut","Exception: " + e.toString());
		}
		return result;
	}
}
