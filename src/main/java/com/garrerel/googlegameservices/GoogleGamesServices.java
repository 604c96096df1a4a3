/*
 * Connects the calls of the shared games-services interface to Google Play Games through one
 * static GameHelper. signIn does not connect here; it starts GoogleSignInActivity, whose onCreate
 * calls setupHelper to create the helper. onSignInSucceeded and onSignInFailed turn the outcome
 * into status events. Each data or screen call first passes assertSignedIn, so it needs a
 * signed-in helper. Loads answer later through the listener classes. Viewer screens are started
 * with request code RC_UNUSED, and their results come back through onActivityResult.
 */
package com.garrerel.googlegameservices;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.garrerel.GamesServices;
import com.garrerel.GamesServicesInterface;

public class GoogleGamesServices implements GamesServicesInterface, ActivityResultCallback  {

	private AndroidActivityWrapper aaw;
	/**
	 * RC_UNUSED is the request code for the achievements and leaderboard screens, and
	 * onActivityResult checks for it.
	 */
	final int RC_RESOLVE = 5000, RC_UNUSED = 5001;

	/**
	 * Static, so the helper made by the sign-in activity is shared with this object; it is null
	 * until setupHelper runs, and isSignedIn treats null as signed out.
	 */
	private static GameHelper helper = null;

	public static final String FORCE_SIGN_IN_KEY = "auto_sign_in";
	
	/**
	 * Registering with the activity wrapper sends the host activity's results to onActivityResult;
	 * dispose removes the registration.
	 */
	public GoogleGamesServices() {
		aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
		aaw.addActivityResultListener(this);
	}
	
	/**
	 * Called from the sign-in activity's onCreate, so each new sign-in activity replaces the
	 * shared helper with one bound to itself.
	 */
	public static GameHelper setupHelper(GoogleSignInActivity activity){
		helper = new GameHelper(activity, GameHelper.CLIENT_GAMES);
		helper.setup(activity, GamesServices.context.getActivity().getCurrentFocus());
		return helper;
	}
	
	@Override
	public void signIn(Boolean quiet) {
	    
		// Launching is skipped when already signed in or still connecting; otherwise each call
		// starts a new sign-in activity.
		if(!(isSignedIn() || (helper != null && helper.isConnecting()))){

			//	sign in
		    final Activity activity = GamesServices.context.getActivity();
		    Log.i("GoogleGamesServices", "sign in, quiet: "+quiet.toString());
		    
		    // Start the SignInActivity which will kick off onCreate, onStart and the sign in of the game helper will happen there
		    // If user requests to sign in in non-quiet mode the SignInActivity's onStart method WILL call beginUserInitiatedSignIn
		    // This is needed to have activityForResult called in the activity and no user dialog will appear upon startup which 
		    // might be in the background before a user click
		    Intent intent = new Intent(activity.getApplicationContext(), GoogleSignInActivity.class);
		    // Quiet sign-in passes false, so the activity lets the helper connect on start without
		    // a prompt; non-quiet passes true, and the activity starts a user-driven sign-in.
		    intent.putExtra(FORCE_SIGN_IN_KEY, !quiet);
			
			activity.startActivity(intent);
			

		}
	}

	@Override
	public void signOut() {
		// Signing out while signed out throws IllegalStateException rather than doing nothing.
		assertSignedIn("signOut");
		helper.signOut();
	}

	@Override
	public Boolean isSignedIn() {
		if(helper != null && helper.isSignedIn()){
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void getAchievements() {
		assertSignedIn("getAchievements");
	    // Passing false lets the service answer from its cached data instead of forcing a reload;
	    // the result arrives later in GoogleAchievementsLoadedListener.
	    PendingResult<Achievements.LoadAchievementsResult> result = Games.Achievements.load(helper.getApiClient(), false);
		result.setResultCallback(new GoogleAchievementsLoadedListener());
	}

	@Override
	public void submitAchievement(String id, int progress) {
		assertSignedIn("submitAchievement");
		// progress is sent as the step count to reach, not as an increment; no result is awaited.
		Games.Achievements.setSteps( helper.getApiClient(), id, progress);
	}

	@Override
	public void submitScore(String id, int score) {        
		assertSignedIn("submitScore");
		Games.Leaderboards.submitScore(helper.getApiClient(), id, score);
	}

	@Override
	public void getPlayerScore(String id, int timePeriod) {
		assertSignedIn("getPlayersScore");
		int span;
		// Any value other than the daily and weekly constants falls through to the all-time span.
		switch(timePeriod) {
			case LEADERBOARD_DAILY:
				span = LeaderboardVariant.TIME_SPAN_DAILY;
				break;
			case LEADERBOARD_WEEKLY:
				span = LeaderboardVariant.TIME_SPAN_WEEKLY;
				break;
			case LEADERBOARD_ALL_TIME:
			default:
				span = LeaderboardVariant.TIME_SPAN_ALL_TIME;
				break;
		}
		// Only the public collection is queried; the answer goes to
		// GooglePlayerScoreLoadedListener.
		PendingResult<Leaderboards.LoadPlayerScoreResult> result = Games.Leaderboards.loadCurrentPlayerLeaderboardScore(helper.getApiClient(), id, span, LeaderboardVariant.COLLECTION_PUBLIC);
		result.setResultCallback(new GooglePlayerScoreLoadedListener());
	}

	@Override
	public void showAchievements() {
		assertSignedIn("showAchievements");
		Intent showAchievIntent = Games.Achievements.getAchievementsIntent(helper.getApiClient());
		GamesServices.context.getActivity().startActivityForResult( showAchievIntent, RC_UNUSED );
	}

	@Override
	public void showLeaderboard(String id) {
		assertSignedIn("showLeaderboard");
		Intent showLeaderboardIntent;

		// An empty id opens the list of all leaderboards; id must be non-null.
		if(id.length() == 0){
			Log.i("GoogleGamesServices", "showAllLeaderboards");
			showLeaderboardIntent = Games.Leaderboards.getAllLeaderboardsIntent(helper.getApiClient());
		}
		else{
			Log.i("GoogleGamesServices", "showLeaderboard id:"+id);
			showLeaderboardIntent = Games.Leaderboards.getLeaderboardIntent(helper.getApiClient(), id);
		}

		GamesServices.context.getActivity().startActivityForResult( showLeaderboardIntent, RC_UNUSED );
	}
	
	@Override
	public void onSignInFailed() {
		// Both strings start empty, so with neither an error nor a cancellation the event goes out
		// with an empty code and an empty name.
		String body = "", code = "";
		// An error wins over cancellations: an error plus 2 cancellations reports
		// SIGNED_IN_FAILED, while 2 cancellations alone report SIGN_IN_CANCELLED with code "2".
		if(helper.getSignInError() != null) {
			code = helper.getSignInError().getActivityResultCodeString();
			body = "SIGNED_IN_FAILED";
		} else if(helper.getSignInCancellations() > 0) {
			code = Integer.toString(helper.getSignInCancellations());
			body = "SIGN_IN_CANCELLED";
		}
		
		// The payload goes first and the event name second, the same order the other events use.
		GamesServices.context.dispatchStatusEventAsync(code,body);
	}
	
	@Override
	public void onSignInSucceeded() {
	    GamesServices.context.dispatchStatusEventAsync("", "SIGNED_IN_SUCCEEDED");
	}
	
	/**
	 * Logs and throws, so a caller stops at this check before any API client is used.
	 */
	void assertSignedIn(String operation) {
	    if (!isSignedIn()) {
			String msg = "GamesServices error: Operation attempted without signing in: " + operation + ".";
			Log.e("GoogleGamesServices", msg);
			throw new IllegalStateException(msg);
	    }
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		Log.i("GoogleGamesServices","onActivityResult ("+requestCode+", "+resultCode+")");
		// Only a reconnect-required result from a viewer screen disconnects the shared helper.
		if(helper != null && requestCode == RC_UNUSED && resultCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED) {
			helper.disconnect();
		}
	}
	
	@Override
	public void dispose() {
		// The null check makes a second dispose call do nothing.
		if(aaw != null) {
			aaw.removeActivityResultListener(this);
			aaw = null;
		}
	}
}
