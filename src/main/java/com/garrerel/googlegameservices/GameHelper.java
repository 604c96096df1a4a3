/*
 * Holds one GoogleApiClient, created in setup, and the sign-in state around it. onStart connects
 * automatically unless setConnectOnStart(false) was called, and beginUserInitiatedSignIn connects
 * at the player's request. The client's callbacks then report each outcome to the single listener.
 * setup must run before onStart and beginUserInitiatedSignIn, because they use the client without
 * a null check. The host activity must forward its results to onActivityResult for a resolved
 * sign-in to reconnect.
 */
package com.garrerel.googlegameservices;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;

/**
 * Signs the player in to the games service through a GoogleApiClient. A user-initiated sign-in
 * that fails with a resolution starts it for a result, which comes back through onActivityResult.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	public static final int CLIENT_GAMES = 1;
	/**
	 * Request code passed to startResolutionForResult. onActivityResult ignores every other code.
	 */
	static final int RC_RESOLVE = 9001;

	public interface GameHelperListener {
		void onSignInFailed();
		void onSignInSucceeded();
	}

	/** Why the last sign-in failed: the result code of the resolving screen. */
	public static class SignInFailureReason {
		private final int activityResultCode;

		SignInFailureReason(int activityResultCode) {
			this.activityResultCode = activityResultCode;
		}

		public String getActivityResultCodeString() {
			switch (activityResultCode) {
				case GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED:
					return "RESULT_RECONNECT_REQUIRED";
				case GamesActivityResultCodes.RESULT_SIGN_IN_FAILED:
					return "RESULT_SIGN_IN_FAILED";
				default:
					return String.valueOf(activityResultCode);
			}
		}
	}

	private final Activity activity;
	private final int clients;
	private GameHelperListener listener;
	private GoogleApiClient client;
	private boolean connectOnStart = true;
	/**
	 * Set by beginUserInitiatedSignIn and cleared only in onConnected. After a failed user
	 * sign-in, a later automatic connect can therefore also open the resolving screen.
	 */
	private boolean userInitiated = false;
	private SignInFailureReason signInError = null;
	/**
	 * Counts resolving screens the player cancelled. Nothing here resets it.
	 */
	private int signInCancellations = 0;

	/** clients: the services to sign in to; CLIENT_GAMES is the only one. */
	public GameHelper(Activity activity, int clients) {
		this.activity = activity;
		this.clients = clients;
	}

	/** viewForPopups is unused: this service shows no pop-ups of its own. */
	public void setup(GameHelperListener listener, View viewForPopups) {
		Log.i("GameHelper", "setup, clients: " + clients);
		this.listener = listener;
		client = new GoogleApiClient(activity, this, this);
	}

	public void setConnectOnStart(boolean connectOnStart) {
		this.connectOnStart = connectOnStart;
	}

	public void onStart() {
		if (connectOnStart) {
			Log.i("GameHelper", "onStart: connecting");
			client.connect();
		}
	}

	public void beginUserInitiatedSignIn() {
		Log.i("GameHelper", "beginUserInitiatedSignIn");
		// When already connected, success is reported again without reconnecting.
		if (client.isConnected()) {
			listener.onSignInSucceeded();
			return;
		}
		userInitiated = true;
		// Clears the previous failure reason for the new attempt.
		signInError = null;
		client.connect();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("GameHelper", "onActivityResult (" + requestCode + ", " + resultCode + ")");
		if (requestCode != RC_RESOLVE) {
			return;
		}
		if (resultCode == Activity.RESULT_OK) {
			// The resolution worked, so the client connects again, and onConnected or
			// onConnectionFailed reports the outcome.
			client.connect();
		} else if (resultCode == Activity.RESULT_CANCELED) {
			signInCancellations++;
			listener.onSignInFailed();
		} else {
			signInError = new SignInFailureReason(resultCode);
			listener.onSignInFailed();
		}
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		Log.i("GameHelper", "onConnected");
		userInitiated = false;
		listener.onSignInSucceeded();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		Log.i("GameHelper", "onConnectionFailed: " + result.getErrorCode());
		// Only a sign-in the player asked for opens the resolving screen.
		if (userInitiated && result.hasResolution()) {
			try {
				result.startResolutionForResult(activity, RC_RESOLVE);
				// The outcome arrives later through onActivityResult, so the listener is not
				// called yet.
				return;
			} catch (Exception e) {
				Log.i("GameHelper", "Exception: " + e.toString());
			}
		}
		// Reached for automatic connects, for failures without a resolution, and when starting the
		// resolution throws.
		listener.onSignInFailed();
	}

	public boolean isSignedIn() {
		return client != null && client.isConnected();
	}

	public boolean isConnecting() {
		return client != null && client.isConnecting();
	}

	public void signOut() {
		// Does nothing unless the client is connected. Otherwise it signs out of the games service
		// before disconnecting.
		if (!isSignedIn()) {
			return;
		}
		Games.signOut(client);
		client.disconnect();
	}

	public void disconnect() {
		if (client != null) {
			client.disconnect();
		}
	}

	public GoogleApiClient getApiClient() {
		return client;
	}

	public SignInFailureReason getSignInError() {
		return signInError;
	}

	public int getSignInCancellations() {
		return signInCancellations;
	}
}
