// Stand-in for Amazon GameCircle (a game's server and its sign-in), which no registry serves.
package com.amazon.ags.api.achievements;

import java.util.List;

/** The game's achievements, or an error text and no list. */
public interface GetAchievementsResponse {
	boolean isError();

	String getError();

	List<Achievement> getAchievementsList();
}
