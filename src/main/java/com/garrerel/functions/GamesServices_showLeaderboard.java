/*
 * Opens a leaderboard overlay for the id passed as the first argument and returns true once the
 * request is made.
 */
package com.garrerel.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garrerel.GamesServices;

public class GamesServices_showLeaderboard implements FREFunction {

	public GamesServices_showLeaderboard() {
	
	}

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;
		try{
			result = FREObject.newObject(false);
			Log.i("GamesServices","showLeaderboard");
			// An empty string matters here: the Amazon implementation then shows all leaderboards
			// instead of one.
			String id = args[0].getAsString();
			GamesServices.context.getGamesServices().showLeaderboard(id);
            
		    result = FREObject.newObject(true);
		}catch(Exception e){
			// Any exception, including one thrown when the player is not signed in, leaves the
			// preset false as the result.
			Log.i("GamesServices_showLeaderboard","Exception: " + e.toString());
		}
		return result;
	}
}
