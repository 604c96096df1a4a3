/*
 * Builds a JSON array text from the loaded achievements and passes it on under the event name
 * ACHIEVEMENTS_LOADED. Each entry carries id, name and description, each run through
 * JSONObject.quote so that quotes and backslashes in them stay valid JSON.
 */
package com.garrerel.googlegameservices;

import android.util.Log;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;
import com.garrerel.GamesServices;

import org.json.JSONObject;

public class GoogleAchievementsLoadedListener implements ResultCallback<Achievements.LoadAchievementsResult> {
	@Override
	public void onResult(Achievements.LoadAchievementsResult result)
	{
		String returnStr = "[";
        AchievementBuffer buffer = result.getAchievements();
        
        int achievementsCount = buffer.getCount();
	        
	    for (int i = 0; i < achievementsCount; i++)
	    {
	      Achievement achiev = buffer.get(i);
	      Log.i("GoogleGamesServices", "Achievement: "+achiev.getAchievementId()+" with name: "+achiev.getName());
	      // A comma goes before every entry but the first, so two achievements give [{...},{...}]
	      // and none gives [].
	      returnStr += (i>0 ? "," : "");
	      returnStr += "{\"id\":"+JSONObject.quote(achiev.getAchievementId())+", "+
	    		  		"\"name\":"+JSONObject.quote(achiev.getName())+", "+
	    		  		"\"desc\":"+JSONObject.quote(achiev.getDescription())+"}";
	    }
	    returnStr += "]";
	        
		GamesServices.context.dispatchStatusEventAsync(returnStr, "ACHIEVEMENTS_LOADED");
		// The buffer is released only after every entry has been copied into the string.
		buffer.close();
	}
}
