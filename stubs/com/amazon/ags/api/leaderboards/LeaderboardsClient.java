// Stand-in for Amazon GameCircle (a game's server and its sign-in), which no registry serves.
package com.amazon.ags.api.leaderboards;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.amazon.ags.api.AGResponseHandle;
import com.amazon.ags.constants.LeaderboardFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The game's leaderboards: every score submitted, with its time. This server knows only the
 * local player, who ranks first wherever there is a score.
 */
public class LeaderboardsClient {
	public static final String ACTION_SHOW_ALL = "com.amazon.ags.SHOW_LEADERBOARDS";
	public static final String ACTION_SHOW = "com.amazon.ags.SHOW_LEADERBOARD";
	public static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";
	private static final long DAY = 24 * 60 * 60 * 1000L;

	/** Per leaderboard: {time, score} pairs. */
	private static final Map<String, List<long[]>> scores = new HashMap<String, List<long[]>>();

	private final Context context;

	public LeaderboardsClient(Context context) {
		this.context = context;
	}

	public void submitScore(String leaderboardId, long score) {
		if (!scores.containsKey(leaderboardId)) {
			scores.put(leaderboardId, new ArrayList<long[]>());
		}
		scores.get(leaderboardId).add(new long[] {SystemClock.elapsedRealtime(), score});
	}

	/** The best score in the filter's span: a day, a week or all time. */
	public AGResponseHandle<GetPlayerScoreResponse> getLocalPlayerScore(String leaderboardId, LeaderboardFilter filter) {
		long window = filter == LeaderboardFilter.GLOBAL_DAY ? DAY
				: filter == LeaderboardFilter.GLOBAL_WEEK ? 7 * DAY : Long.MAX_VALUE;
		long now = SystemClock.elapsedRealtime();
		Long best = null;
		if (scores.containsKey(leaderboardId)) {
			for (long[] entry : scores.get(leaderboardId)) {
				if (now - entry[0] < window && (best == null || entry[1] > best)) {
					best = entry[1];
				}
			}
		}
		return new AGResponseHandle<GetPlayerScoreResponse>(
				best == null ? new GetPlayerScoreResponse(-1, -1, "no score") : new GetPlayerScoreResponse(1, best, null));
	}

	public void showLeaderboardsOverlay() {
		context.startActivity(new Intent(ACTION_SHOW_ALL));
	}

	public void showLeaderboardOverlay(String leaderboardId) {
		context.startActivity(new Intent(ACTION_SHOW).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId));
	}
}
