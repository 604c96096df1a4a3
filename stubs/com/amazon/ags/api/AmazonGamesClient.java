// Stand-in for Amazon GameCircle (a game's server and its sign-in), which no registry serves.
package com.amazon.ags.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazon.ags.api.achievements.AchievementsClient;
import com.amazon.ags.api.leaderboards.LeaderboardsClient;

import java.util.EnumSet;

/**
 * The service's client: initialize gets it ready later on the main looper, release ends it. It
 * serves the features asked for.
 */
public class AmazonGamesClient {
	private static AmazonGamesClient instance;
	/** Counts initialize and release calls, so a release drops a readiness still on its way. */
	private static int session;

	private final AchievementsClient achievements;
	private final LeaderboardsClient leaderboards;

	private AmazonGamesClient(Context context, EnumSet<AmazonGamesFeature> features) {
		achievements = features.contains(AmazonGamesFeature.Achievements) ? new AchievementsClient(context) : null;
		leaderboards = features.contains(AmazonGamesFeature.Leaderboards) ? new LeaderboardsClient(context) : null;
	}

	public static void initialize(final Context context, final AmazonGamesCallback callback,
			final EnumSet<AmazonGamesFeature> features) {
		final int started = ++session;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (started == session) {
					instance = new AmazonGamesClient(context, features);
					callback.onServiceReady(instance);
				}
			}
		});
	}

	public static void release() {
		session++;
		instance = null;
	}

	public static boolean isInitialized() {
		return instance != null;
	}

	public static AmazonGamesClient getInstance() {
		return instance;
	}

	public AchievementsClient getAchievementsClient() {
		return achievements;
	}

	public LeaderboardsClient getLeaderboardsClient() {
		return leaderboards;
	}
}
