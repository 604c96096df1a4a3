/*
 * Reads a leaderboard id and a time period from the call arguments and asks the games service for
 * the player's score, which comes back later as an event.
 */
package com.garrerel.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garrerel.GamesServices;

public class GamesServices_getPlayerScore implements FREFunction {

	public GamesServices_getPlayerScore() {
	}

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;
		try{
			result = FREObject.newObject(false);
			Log.i("GamesServices","getPlayerScore");
			String id = args[0].getAsString();
			// The period is an integer code. In the Amazon implementation, values other than the
			// daily and weekly constants select all-time scores.
			int timePeriod = args[1].getAsInt();
			GamesServices.context.getGamesServices().getPlayerScore(id, timePeriod);
		    // True only means the request was sent.
		    result = FREObject.newObject(true);
		}catch(Exception e){
			Log.i("GamesServices_getPlayerScore","Exception: " + e.toString());
		}
		return result;
	}
}
