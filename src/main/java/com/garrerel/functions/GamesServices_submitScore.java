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
	public FREObject call(FREContext arg0, FREObject[] arg1) {
		FREObject result = null;
		try{
			result = FREObject.newObject(false);
			Log.i("GamesServices","submitScore");
			// Args are the leaderboard id, then an integer score. Nothing reports the submission
			// result, so true only means the call was made.
			String id = arg1[0].getAsString();
			int score = arg1[1].getAsInt();
			GamesServices.context.getGamesServices().submitScore(id, score);
            
		    result = FREObject.newObject(true);
		}catch(Exception e){
			Log.i("GamesServices_submitScore","Exception: " + e.toString());
		}
		return result;
	}
}
