// Stand-in for the Facebook SDK (sign-in), kept in memory.
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookException;
import com.facebook.Session;

/**
 * A dialog of the service (feed, apprequests, ...). Shown, it completes later on the main looper:
 * with its parameters as the values while the session is open, else with an error.
 */
public class WebDialog {
	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	private final Session session;
	private final String action;
	private final Bundle parameters;
	private final OnCompleteListener listener;

	private WebDialog(Builder builder) {
		session = builder.session;
		action = builder.action;
		parameters = builder.parameters;
		listener = builder.listener;
	}

	public void show() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				if (session != null && session.isOpened()) {
					listener.onComplete(new Bundle(parameters), null);
				} else {
					listener.onComplete(null, new FacebookException("No open session for the " + action + " dialog"));
				}
			}
		});
	}

	public static class Builder {
		private final Session session;
		private final String action;
		private final Bundle parameters;
		private OnCompleteListener listener;

		public Builder(Context context, Session session, String action, Bundle parameters) {
			this.session = session;
			this.action = action;
			this.parameters = parameters;
		}

		public Builder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(this);
		}
	}
}
