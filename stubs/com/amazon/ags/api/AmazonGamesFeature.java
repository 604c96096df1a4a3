// Stand-in for Amazon GameCircle (a game's server and its sign-in), which no registry serves.
package com.amazon.ags.api;

/** The service's features a game asks for. */
public enum AmazonGamesFeature {
	Achievements, Leaderboards
}
