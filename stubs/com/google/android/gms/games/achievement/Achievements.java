// Stand-in for Google Play games services (a game's server and a sign-in service), which no registry serves.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** The game's achievements: those its console defines, and the steps the player reached. */
public class Achievements {
	public static final String ACTION_SHOW = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

	private final Map<String, Achievement> console = new LinkedHashMap<String, Achievement>();
	private final Map<String, Integer> steps = new HashMap<String, Integer>();

	public interface LoadAchievementsResult {
		AchievementBuffer getAchievements();
	}

	/** The host's part: what the game's console defines. */
	public void addToConsole(String id, String name, String description) {
		console.put(id, new Achievement(id, name, description));
	}

	/** Steps never go back; an id the console does not define is ignored. */
	public void setSteps(GoogleApiClient client, String id, int numSteps) {
		if (console.containsKey(id)) {
			Integer reached = steps.get(id);
			steps.put(id, reached == null ? numSteps : Math.max(reached, numSteps));
		}
	}

	public PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload) {
		final AchievementBuffer buffer = new AchievementBuffer(console.values());
		return new PendingResult<LoadAchievementsResult>(new LoadAchievementsResult() {
			@Override
			public AchievementBuffer getAchievements() {
				return buffer;
			}
		});
	}

	public Intent getAchievementsIntent(GoogleApiClient client) {
		return new Intent(ACTION_SHOW);
	}
}
