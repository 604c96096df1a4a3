// Stand-in for Google Play games services (a game's server and a sign-in service), which no registry serves.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;

/** Why a connection failed, and the screen that can resolve it, if any. */
public class ConnectionResult {
	public static final int SIGN_IN_REQUIRED = 4;

	private final int errorCode;
	private final Intent resolution;

	public ConnectionResult(int errorCode, Intent resolution) {
		this.errorCode = errorCode;
		this.resolution = resolution;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public boolean hasResolution() {
		return resolution != null;
	}

	/** Starts the resolving screen; its result comes back to the activity with requestCode. */
	public void startResolutionForResult(Activity activity, int requestCode) {
		activity.startActivityForResult(resolution, requestCode);
	}
}
