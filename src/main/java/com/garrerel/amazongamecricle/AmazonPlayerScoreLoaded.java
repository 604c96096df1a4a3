package com.garrerel.amazongamecricle;

import com.amazon.ags.api.AGResponseCallback;
import com.amazon.ags.api.leaderboards.GetPlayerScoreResponse;
import com.garrerel.GamesServices;

public class AmazonPlayerScoreLoaded implements AGResponseCallback<GetPlayerScoreResponse> {

	@Override
	public void onComplete(GetPlayerScoreResponse response) {
		// Wrapped as a one-element array. For example, rank 3 and score 1200 give
		// [{"rank":3,"score":1200}]. An error, such as no score for the player, gives "[]".
		String returnStr = response.isError() ? "[]" : "[{\"rank\":" + response.getRank() + ",\"score\":" + response.getScoreValue() + "}]";
		GamesServices.context.dispatchStatusEventAsync(returnStr, "PLAYER_SCORE_LOADED");
	}

}
