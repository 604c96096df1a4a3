/*
 * Turns the current player's leaderboard entry into a one-element JSON array holding player name,
 * rank and raw score, and dispatches it as PLAYER_SCORE_LOADED. The name is quoted with
 * JSONObject.quote; rank and score are written as bare numbers.
 */
package com.garrerel.googlegameservices;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.garrerel.GamesServices;

import org.json.JSONObject;

public class GooglePlayerScoreLoadedListener implements ResultCallback<Leaderboards.LoadPlayerScoreResult> {
 @Override
public void onResult(Leaderboards.LoadPlayerScoreResult result) {
        LeaderboardScore score = result.getScore();
        String returnStr;
        if(score != null) {
        	returnStr = "[{"+
        		  	"\"player\":"+JSONObject.quote(score.getScoreHolderDisplayName())+","+
        		  	"\"rank\":"+score.getRank()+","+
        		  	"\"score\":"+score.getRawScore()+"}]";
        }
        else {
        	// With no score for the player, the event still fires, carrying an empty array.
        	returnStr = "[]";
        }

		GamesServices.context.dispatchStatusEventAsync(returnStr, "PLAYER_SCORE_LOADED");
 }
}
