// Stand-in for Google Play games services (a game's server and a sign-in service), which no registry serves.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;
import android.os.SystemClock;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The game's leaderboards: every score submitted, with its time. This server knows only this
 * device's player, who ranks first wherever there is a score.
 */
public class Leaderboards {
	public static final String ACTION_SHOW_ALL = "com.google.android.gms.games.SHOW_LEADERBOARDS";
	public static final String ACTION_SHOW = "com.google.android.gms.games.SHOW_LEADERBOARD";
	public static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";
	private static final long DAY = 24 * 60 * 60 * 1000L;

	/** Per leaderboard: {time, score} pairs. */
	private final Map<String, List<long[]>> scores = new HashMap<String, List<long[]>>();

	public interface LoadPlayerScoreResult {
		LeaderboardScore getScore();
	}

	public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
		if (!scores.containsKey(leaderboardId)) {
			scores.put(leaderboardId, new ArrayList<long[]>());
		}
		scores.get(leaderboardId).add(new long[] {SystemClock.elapsedRealtime(), score});
	}

	/** The best score in the span (a day, a week or all time), or null when there is none. */
	public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client,
			String leaderboardId, int span, int collection) {
		long window = span == LeaderboardVariant.TIME_SPAN_DAILY ? DAY
				: span == LeaderboardVariant.TIME_SPAN_WEEKLY ? 7 * DAY : Long.MAX_VALUE;
		long now = SystemClock.elapsedRealtime();
		LeaderboardScore best = null;
		if (scores.containsKey(leaderboardId)) {
			for (long[] entry : scores.get(leaderboardId)) {
				if (now - entry[0] < window && (best == null || entry[1] > best.getRawScore())) {
					best = new LeaderboardScore(GoogleApiClient.getPlayer(), 1, entry[1]);
				}
			}
		}
		final LeaderboardScore score = best;
		return new PendingResult<LoadPlayerScoreResult>(new LoadPlayerScoreResult() {
			@Override
			public LeaderboardScore getScore() {
				return score;
			}
		});
	}

	public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
		return new Intent(ACTION_SHOW_ALL);
	}

	public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
		return new Intent(ACTION_SHOW).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
	}
}
