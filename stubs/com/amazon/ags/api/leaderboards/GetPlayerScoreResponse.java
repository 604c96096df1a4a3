// Stand-in for Amazon GameCircle (a game's server and its sign-in), which no registry serves.
package com.amazon.ags.api.leaderboards;

/** The local player's best score and rank; -1 for both when there is no score. */
public class GetPlayerScoreResponse {
	private final int rank;
	private final long scoreValue;

	GetPlayerScoreResponse(int rank, long scoreValue) {
		this.rank = rank;
		this.scoreValue = scoreValue;
	}

	public int getRank() {
		return rank;
	}

	public long getScoreValue() {
		return scoreValue;
	}
}
