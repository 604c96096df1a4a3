// Stand-in for Amazon GameCircle (a game's server and its sign-in), which no registry serves.
package com.amazon.ags.api;

import android.os.Handler;
import android.os.Looper;

/** A response the service has ready; the callback gets it later on the main looper. */
public class AGResponseHandle<T> {
	private final T response;

	public AGResponseHandle(T response) {
		this.response = response;
	}

	public void setCallback(final AGResponseCallback<T> callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onComplete(response);
			}
		});
	}
}
