// Stand-in for Google Play games services (a game's server and a sign-in service), which no registry serves.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

/** The game's server: its achievements and leaderboards, kept in memory. */
public final class Games {
	public static final Achievements Achievements = new Achievements();
	public static final Leaderboards Leaderboards = new Leaderboards();

	private Games() {
	}

	/** Signs this device's player out: the next connection needs the sign-in screen again. */
	public static void signOut(GoogleApiClient client) {
		GoogleApiClient.signInPlayer(null);
	}
}
