/*
 * Submits a score to the leaderboard named by the first argument, using the integer score from the
 * second argument.
 */
package com.garrerel.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garrerel.GamesServices;

public class GamesServices_submitScore implements FREFunction {

	public GamesServices_submitScore() {
	
	}

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;
		try{
			result = FREObject.newObject(false);
			Log.i("GamesServices","submitScore");
			String id = args[0].getAsString();
			// Missing or unreadable arguments throw before anything is submitted, and the result
			// stays false.
			int score = args[1].getAsInt();
			GamesServices.context.getGamesServices().submitScore(id, score);
            
		    // No confirmation follows, because the Amazon implementation attaches no callback.
		    // True only means the request was sent without an exception.
		    result = FREObject.newObject(true);
		}catch(Exception e){
			Log.i("GamesServices_submitScore","Exception: " + e.toString());
		}
		return result;
	}
}
