// Stand-in for the Facebook SDK (sign-in), kept in memory.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A sign-in session. Accounts (an access token with a user id and name) are registered by the
 * host's part, one of them as this device's signed-in account, which the login screen uses.
 * State changes reach the callbacks later on the main looper, unless removed by then.
 */
public class Session {
	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	private static final Map<String, GraphUser> accounts = new HashMap<String, GraphUser>();
	private static String deviceAccount;

	private final String applicationId;
	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
	private SessionState state = SessionState.CREATED;
	private String accessToken;

	private Session(String applicationId) {
		this.applicationId = applicationId;
	}

	/** The host's part: an account of the service. */
	public static void addAccount(String accessToken, final String userId, final String name) {
		accounts.put(accessToken, new GraphUser() {
			@Override
			public String getId() {
				return userId;
			}

			@Override
			public String getName() {
				return name;
			}
		});
	}

	/** The host's part: the account signed in on this device, or null for none. */
	public static void signInOnDevice(String accessToken) {
		deviceAccount = accessToken;
	}

	static GraphUser account(String accessToken) {
		return accounts.get(accessToken);
	}

	public void open(AccessToken token, StatusCallback callback) {
		addCallback(callback);
		accessToken = token.token;
		setState(SessionState.OPENED, null);
	}

	/** The login screen: opens with the device's account, and fails where there is none. */
	public void openForPublish(OpenRequest request) {
		addCallback(request.callback);
		if (deviceAccount != null) {
			accessToken = deviceAccount;
			setState(SessionState.OPENED, null);
		} else {
			setState(SessionState.CLOSED_LOGIN_FAILED, new FacebookException("No account signed in"));
		}
	}

	public boolean isOpened() {
		return state == SessionState.OPENED;
	}

	public boolean isClosed() {
		return state == SessionState.CLOSED || state == SessionState.CLOSED_LOGIN_FAILED;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void close() {
		if (!isClosed()) {
			setState(SessionState.CLOSED, null);
		}
	}

	public void closeAndClearTokenInformation() {
		accessToken = null;
		close();
	}

	public void removeCallback(StatusCallback callback) {
		callbacks.remove(callback);
	}

	private void addCallback(StatusCallback callback) {
		if (callback != null && !callbacks.contains(callback)) {
			callbacks.add(callback);
		}
	}

	private void setState(final SessionState newState, final Exception exception) {
		state = newState;
		for (final StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if (callbacks.contains(callback)) {
						callback.call(Session.this, newState, exception);
					}
				}
			});
		}
	}

	@Override
	public String toString() {
		return "{Session state:" + state + ", token:" + accessToken + ", appId:" + applicationId + "}";
	}

	public static class Builder {
		private String applicationId;

		public Builder(Context context) {
		}

		public Builder setApplicationId(String applicationId) {
			this.applicationId = applicationId;
			return this;
		}

		public Session build() {
			return new Session(applicationId);
		}
	}

	public static class OpenRequest {
		private List<String> permissions;
		private StatusCallback callback;

		public OpenRequest(Activity activity) {
		}

		public OpenRequest setPermissions(List<String> permissions) {
			this.permissions = permissions;
			return this;
		}

		public OpenRequest setCallback(StatusCallback callback) {
			this.callback = callback;
			return this;
		}
	}
}
