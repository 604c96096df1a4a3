// Stand-in for Google Play games services (a game's server and a sign-in service), which no registry serves.
package com.google.android.gms.games;

/** Result codes of the service's screens, beside Activity.RESULT_OK and RESULT_CANCELED. */
public final class GamesActivityResultCodes {
	public static final int RESULT_RECONNECT_REQUIRED = 10001;
	public static final int RESULT_SIGN_IN_FAILED = 10002;

	private GamesActivityResultCodes() {
	}
}
