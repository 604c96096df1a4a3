/*
 * Passes the extension's getAchievements call to the active games service. The achievement list
 * arrives later as an event, not as this return value.
 */
package com.garrerel.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garrerel.GamesServices;

public class GamesServices_getAchievements implements FREFunction {

	public GamesServices_getAchievements() {
	}

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;
		try{
			// False is set first so that an exception thrown by the request leaves false as the
			// result.
			result = FREObject.newObject(false);
			Log.i("GameServices","getAchievements");
			GamesServices.context.getGamesServices().getAchievements();
          
		    result = FREObject.newObject(true);
		}catch(Exception e){
			Log.i("GameServices_getAchievements","Exception: " + e.toString());
		}
		return result;
	}
}
