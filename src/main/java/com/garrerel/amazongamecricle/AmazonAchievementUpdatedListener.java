/*
 * Receives the result of an achievement progress update from the Amazon games client and only logs
 * whether it failed or succeeded, so nothing is dispatched back to the caller.
 */
package com.garrerel.amazongamecricle;

import android.util.Log;

import com.amazon.ags.api.AGResponseCallback;
import com.amazon.ags.api.achievements.UpdateProgressResponse;

public class AmazonAchievementUpdatedListener implements AGResponseCallback<UpdateProgressResponse>{

	@Override
	public void onComplete(UpdateProgressResponse response) {
		if(response.isError())
			Log.i("AmazonAchievementUpdatedListener", "Error: " + response.getError());
		else
			Log.i("AmazonAchievementUpdatedListener", "Achievement updated successfully!");
	}

}
