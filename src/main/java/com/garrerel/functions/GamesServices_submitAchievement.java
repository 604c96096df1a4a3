/*
 * Submits progress for an achievement, taking the achievement id and an integer progress value
 * from the call arguments.
 */
package com.garrerel.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garrerel.GamesServices;

public class GamesServices_submitAchievement implements FREFunction {

	public GamesServices_submitAchievement() {
	}

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;
		try{
			result = FREObject.newObject(false);
			Log.i("GamesServices","submitAchievement");
			String achievementId = args[0].getAsString();
			// A missing second argument throws and leaves false as the result.
			int progress = args[1].getAsInt();
			GamesServices.context.getGamesServices().submitAchievement(achievementId, progress);
		    // True means the request was made. The Amazon listener only logs the outcome and never
		    // reports it back.
		    result = FREObject.newObject(true);
		}catch(Exception e){
			Log.i("GamesServices_submitAchievement","Exception: " + e.toString());
		}
		return result;
	}
}
