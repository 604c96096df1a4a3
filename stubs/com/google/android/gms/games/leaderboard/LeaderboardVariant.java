// Stand-in for Google Play games services (a game's server and a sign-in service), which no registry serves.
package com.google.android.gms.games.leaderboard;

/** A leaderboard's time spans and collections. */
public final class LeaderboardVariant {
	public static final int TIME_SPAN_DAILY = 0;
	public static final int TIME_SPAN_WEEKLY = 1;
	public static final int TIME_SPAN_ALL_TIME = 2;
	public static final int COLLECTION_PUBLIC = 0;

	private LeaderboardVariant() {
	}
}
