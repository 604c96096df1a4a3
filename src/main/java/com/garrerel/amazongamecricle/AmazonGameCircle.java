/*
 * Implements the games services interface on top of the Amazon games client. Sign-in initializes
 * the client with achievement and leaderboard features, and the client reports back through the
 * service callbacks, which dispatch SIGNED_IN_SUCCEEDED or SIGNED_IN_FAILED events. Each operation
 * from signOut through showLeaderboard first calls assertSignedIn, then fetches the achievements
 * or leaderboards client from the shared instance. Queries return asynchronously through listener
 * objects attached to the response handles, and those listeners dispatch their results to the
 * extension context. Score submission and the overlays get no callback.
 */
package com.garrerel.amazongamecricle;

import android.util.Log;

import com.amazon.ags.api.AGResponseHandle;
import com.amazon.ags.api.AmazonGamesCallback;
import com.amazon.ags.api.AmazonGamesClient;
import com.amazon.ags.api.AmazonGamesFeature;
import com.amazon.ags.api.AmazonGamesStatus;
import com.amazon.ags.api.achievements.AchievementsClient;
import com.amazon.ags.api.achievements.GetAchievementsResponse;
import com.amazon.ags.api.achievements.UpdateProgressResponse;
import com.amazon.ags.api.leaderboards.GetPlayerScoreResponse;
import com.amazon.ags.api.leaderboards.LeaderboardsClient;
import com.amazon.ags.constants.LeaderboardFilter;
import com.garrerel.GamesServices;
import com.garrerel.GamesServicesInterface;

import java.util.EnumSet;

public class AmazonGameCircle implements GamesServicesInterface, AmazonGamesCallback {

	/**
	 * Passed to AmazonGamesClient.initialize, so only these two features are requested.
	 */
	EnumSet<AmazonGamesFeature> gameFeatures = EnumSet.of(AmazonGamesFeature.Achievements, AmazonGamesFeature.Leaderboards);
	
	public AmazonGameCircle() { }

	@Override
	public void signIn(Boolean quiet) {
		// Skips initialization when the client is already initialized, so a repeated sign-in
		// starts nothing again.
		if(!isSignedIn()){
			Log.i("AmazonGameCircle", "Initializing AmazonGamesClient");
			// Registers this object as the callback, so the outcome arrives later in
			// onServiceReady or onServiceNotReady rather than as a return value.
			AmazonGamesClient.initialize(GamesServices.context.getActivity(), this, gameFeatures);
		}
	}

	@Override
	public void signOut() {
		assertSignedIn("signOut");
		AmazonGamesClient.release();
	}
	@Override
	public Boolean isSignedIn() {
		return AmazonGamesClient.isInitialized();
	}
	@Override
	public void getAchievements() {
		assertSignedIn("getAchievements");
		AchievementsClient asClient = AmazonGamesClient.getInstance().getAchievementsClient();
		// The request runs asynchronously, and its result reaches the caller only as the
		// ACHIEVEMENTS_LOADED event sent by the attached listener.
		AGResponseHandle<GetAchievementsResponse> handler = asClient.getAchievements();

		handler.setCallback(new AmazonAchievementsLoadedListener());
	}
	@Override
	public void submitAchievement(String id, int progress) {
		assertSignedIn("submitAchievement");

		Log.i("AmazonGameCircle", "Submitting achievement: " + id + " with progress: " + progress);
		AchievementsClient asClient = AmazonGamesClient.getInstance().getAchievementsClient();
		// Progress is passed on as given. The attached listener only logs the outcome, so the
		// caller gets no event for it.
		AGResponseHandle<UpdateProgressResponse> handler = asClient.updateProgress(id, progress);

		handler.setCallback(new AmazonAchievementUpdatedListener());
	}
	@Override
	public void submitScore(String id, int score) {
		assertSignedIn("submitScore");
		LeaderboardsClient lbClient = AmazonGamesClient.getInstance().getLeaderboardsClient();
		// No callback is attached here, so the caller learns nothing about whether the score was
		// accepted.
		lbClient.submitScore(id, score);

	}
	@Override
	public void getPlayerScore(String id, int timePeriod) {
		assertSignedIn("getPlayerScore");
		LeaderboardsClient lbClient = AmazonGamesClient.getInstance().getLeaderboardsClient();
		LeaderboardFilter filter;
		// Maps the period code from the interface to a global filter. Any value other than daily
		// or weekly, including unknown ones, falls back to all time.
		if(timePeriod == LEADERBOARD_DAILY)
			filter = LeaderboardFilter.GLOBAL_DAY;
		else if(timePeriod == LEADERBOARD_WEEKLY)
			filter = LeaderboardFilter.GLOBAL_WEEK;
		else
			filter = LeaderboardFilter.GLOBAL_ALL_TIME;
		// The result comes back as a PLAYER_SCORE_LOADED event from AmazonPlayerScoreLoaded.
		AGResponseHandle<GetPlayerScoreResponse> handler = lbClient.getLocalPlayerScore(id, filter);
		
		 handler.setCallback(new AmazonPlayerScoreLoaded());
	}
	@Override
	public void showAchievements() {
		assertSignedIn("showAchievements");
		AchievementsClient asClient = AmazonGamesClient.getInstance().getAchievementsClient();
		asClient.showAchievementsOverlay();
	}
	@Override
	public void showLeaderboard(String id) {
		assertSignedIn("showLeaderboard");

		LeaderboardsClient lbClient = AmazonGamesClient.getInstance().getLeaderboardsClient();
		// An empty id opens the overlay listing all leaderboards, and any other id opens that
		// single board.
		if(id.length() == 0){
			lbClient.showLeaderboardsOverlay();
		}else{
			lbClient.showLeaderboardOverlay(id);
		}
	}
	@Override
	public void onSignInFailed() {
	
	}
	@Override
	public void onSignInSucceeded() {
		

	}
	@Override
	public void onServiceNotReady(AmazonGamesStatus status) {
		Log.i("AmazonGameCircle", "Service not ready with reason: " + status.toString());
		// The status name becomes the event payload, so the caller can tell which reason stopped
		// the service.
		GamesServices.context.dispatchStatusEventAsync(status.name(), "SIGNED_IN_FAILED");
	}
	@Override
	public void onServiceReady(AmazonGamesClient client) {
		
		// Success carries an empty payload. The client argument is not kept, since every operation
		// fetches it again through getInstance.
		GamesServices.context.dispatchStatusEventAsync("", "SIGNED_IN_SUCCEEDED");
	}
	@Override
	public void dispose() {	}
	
	/**
	 * Guard shared by the operations. It logs and throws IllegalStateException, and the function
	 * wrappers catch that exception and return their preset false result.
	 */
	void assertSignedIn(String operation){
		if(!isSignedIn()){
			String error = "GamesCircle error: Operation attempted without signing in: " + operation + ".";
			Log.e("AmazonGameCricle", error);
			throw new IllegalStateException(error);
		}
	}

}
