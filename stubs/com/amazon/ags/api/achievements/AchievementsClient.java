// Stand-in for Amazon GameCircle (a game's server and its sign-in), which no registry serves.
package com.amazon.ags.api.achievements;

import android.content.Context;
import android.content.Intent;

import com.amazon.ags.api.AGResponseHandle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The game's achievements: those its console defines, and the player's progress on them. */
public class AchievementsClient {
	public static final String ACTION_SHOW = "com.amazon.ags.SHOW_ACHIEVEMENTS";

	private static final Map<String, Achievement> console = new LinkedHashMap<String, Achievement>();
	private static final Map<String, Float> progress = new HashMap<String, Float>();

	private final Context context;

	public AchievementsClient(Context context) {
		this.context = context;
	}

	/** The host's part: what the game's console defines. */
	public static void addToConsole(String id, String title, String description) {
		console.put(id, new Achievement(id, title, description));
	}

	/** Progress never goes back; an id the console does not define is an error. */
	public AGResponseHandle<UpdateProgressResponse> updateProgress(String id, float percentComplete) {
		if (!console.containsKey(id)) {
			return new AGResponseHandle<UpdateProgressResponse>(new UpdateProgressResponse("no achievement " + id));
		}
		Float reached = progress.get(id);
		progress.put(id, reached == null ? percentComplete : Math.max(reached, percentComplete));
		return new AGResponseHandle<UpdateProgressResponse>(new UpdateProgressResponse(null));
	}

	public AGResponseHandle<GetAchievementsResponse> getAchievements() {
		final List<Achievement> list = new ArrayList<Achievement>(console.values());
		return new AGResponseHandle<GetAchievementsResponse>(new GetAchievementsResponse() {
			@Override
			public boolean isError() {
				return false;
			}

			@Override
			public String getError() {
				return null;
			}

			@Override
			public List<Achievement> getAchievementsList() {
				return list;
			}
		});
	}

	public void showAchievementsOverlay() {
		context.startActivity(new Intent(ACTION_SHOW));
	}
}
