// Stand-in for Google Play games services (a game's server and a sign-in service), which no registry serves.
package com.google.android.gms.games.achievement;

/** An achievement as the game's console defines it. */
public class Achievement {
	private final String id, name, description;

	Achievement(String id, String name, String description) {
		this.id = id;
		this.name = name;
		this.description = description;
	}

	public String getAchievementId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}
}
