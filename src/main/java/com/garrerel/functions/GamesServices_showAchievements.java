/*
 * Opens the games service's achievements overlay when the extension caller asks for it.
 */
package com.garrerel.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garrerel.GamesServices;

public class GamesServices_showAchievements implements FREFunction {

	public GamesServices_showAchievements() {
	}

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;
		try{
			// False is preset so that a throw, for example when the player is not signed in,
			// returns false.
			result = FREObject.newObject(false);
			Log.i("GamesServices","showAchievements");
			GamesServices.context.getGamesServices().showAchievements();
			// True is set only after the overlay request returns without an exception.
			result = FREObject.newObject(true);
		}catch(Exception e){
			Log.i("GamesServices_showAchievements","Exception: " + e.toString());
		}
		return result;
	}
}
