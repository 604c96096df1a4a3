// Stand-in for Google Play games services (a game's server and a sign-in service), which no registry serves.
package com.google.android.gms.games.leaderboard;

/** A player's best score on a leaderboard in one time span. */
public class LeaderboardScore {
	private final String holder;
	private final long rank, rawScore;

	LeaderboardScore(String holder, long rank, long rawScore) {
		this.holder = holder;
		this.rank = rank;
		this.rawScore = rawScore;
	}

	public String getScoreHolderDisplayName() {
		return holder;
	}

	public long getRank() {
		return rank;
	}

	public long getRawScore() {
		return rawScore;
	}
}
