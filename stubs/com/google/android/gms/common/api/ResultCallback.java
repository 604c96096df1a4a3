// Stand-in for Google Play games services (a game's server and a sign-in service), which no registry serves.
package com.google.android.gms.common.api;

/** Gets a result that a PendingResult delivers. */
public interface ResultCallback<R> {
	void onResult(R result);
}
