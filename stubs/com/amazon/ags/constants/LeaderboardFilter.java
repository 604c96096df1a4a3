// Stand-in for Amazon GameCircle (a game's server and its sign-in), which no registry serves.
package com.amazon.ags.constants;

/** The time span of a leaderboard query. */
public enum LeaderboardFilter {
	GLOBAL_DAY, GLOBAL_WEEK, GLOBAL_ALL_TIME
}
