// Stand-in for Amazon GameCircle (a game's server and its sign-in), which no registry serves.
package com.amazon.ags.api;

/** Why the service is not ready. This stand-in's service always gets ready, so it reports none. */
public enum AmazonGamesStatus {
}
