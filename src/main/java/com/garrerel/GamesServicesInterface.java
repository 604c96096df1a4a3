package com.garrerel;

public interface GamesServicesInterface {		
	
	// define public constants for the different leaderboard types
	public static final int LEADERBOARD_DAILY = 0;
	public static final int LEADERBOARD_WEEKLY = 1;
	public static final int LEADERBOARD_ALL_TIME = 2;
	
	public void dispose();
	
	// user login methods
	public void signIn(Boolean quiet);
	public void signOut();
	public Boolean isSignedIn();
	public void onSignInSucceeded();
	public void onSignInFailed();
	
	// achievement related methods
	public void submitAchievement(String achievementId, int percentComplete);
	public void getAchievements();
	public void showAchievements();
	
	// leaderboard related methods
	public void showLeaderboard(String leaderboardId);
	/**
	 * timeScope takes LEADERBOARD_DAILY, LEADERBOARD_WEEKLY or LEADERBOARD_ALL_TIME (0 to 2).
	 */
	public void getPlayerScore(String leaderboardId, int timeScope);
	/**
	 * Scores are ints, so values beyond the int range cannot be passed.
	 */
	public void submitScore(String leaderboardId, int score);
	
}
