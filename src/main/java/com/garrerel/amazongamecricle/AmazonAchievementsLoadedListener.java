/*
 * Turns a loaded achievement list into a JSON array string and sends it to the extension context
 * as an ACHIEVEMENTS_LOADED event, with one object per achievement.
 */
package com.garrerel.amazongamecricle;

import android.util.Log;

import com.amazon.ags.api.AGResponseCallback;
import com.amazon.ags.api.achievements.Achievement;
import com.amazon.ags.api.achievements.GetAchievementsResponse;
import com.garrerel.GamesServices;

import java.util.List;

import org.json.JSONObject;

public class AmazonAchievementsLoadedListener implements AGResponseCallback<GetAchievementsResponse> {

	@Override
	public void onComplete(GetAchievementsResponse response) {
		// An error response has no list; it is logged, and no load is reported.
		if(response.isError()){
			Log.i("AmazonGameCircle", "Achievements error: " + response.getError());
			return;
		}
		List<Achievement> achievements = response.getAchievementsList();
		String returnStr = "[";
		for(Achievement achiev : achievements){
			Log.i("AmazonGameCircle","Achievement: " + achiev.getId() + " with name: " + achiev.getTitle());
			// Adds a comma before every object except the first, because the string is longer than
			// the opening bracket only once an object has been written.
			returnStr += (returnStr.length()>1?",":"");
			// JSONObject.quote escapes and wraps each text value, so a title containing quotes
			// still gives valid JSON. Two achievements give [{...},{...}].
			returnStr += "{\"id\":" + JSONObject.quote(achiev.getId()) + ","; 
			returnStr += "\"name\":" + JSONObject.quote(achiev.getTitle()) + ",";
			returnStr += "\"desc\":" + JSONObject.quote(achiev.getDescription()) + "}";
		}
		returnStr += "]";
		// An empty list still sends "[]" as the payload.
		GamesServices.context.dispatchStatusEventAsync(returnStr, "ACHIEVEMENTS_LOADED");
	}

}
