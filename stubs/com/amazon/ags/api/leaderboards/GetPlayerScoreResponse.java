// Stand-in for Amazon GameCircle (a game's server and its sign-in), which no registry serves.
package com.amazon.ags.api.leaderboards;

/** The local player's best score and rank; an error, and -1 for both, when there is no score. */
public class GetPlayerScoreResponse {
	private final int rank;
	private final long scoreValue;
	private final String error;

	GetPlayerScoreResponse(int rank, long scoreValue, String error) {
		this.rank = rank;
		this.scoreValue = scoreValue;
		this.error = error;
	}

	public boolean isError() {
		return error != null;
	}

	public int getRank() {
		return rank;
	}

	public long getScoreValue() {
		return scoreValue;
	}
}
