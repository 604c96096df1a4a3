/*
 * Turns Facebook session state changes into status events for the AIR side. When a session opens,
 * it saves the access token in private shared preferences and then requests the current user. On
 * success it stores the user in FacebookUtils and dispatches the token with level LOGGED; if no
 * user comes back, it drops the saved token and reports a failed login. Closed and failed states
 * tear down the shared session, and any other state is reported as UNHANDLED. It relies on
 * FacebookUtils.context and FacebookUtils.session being set before the SDK calls it.
 */
package com.garrerel;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;

public class FacebookSessionStatusCallback implements Session.StatusCallback
{
	@Override
	public void call(Session session, SessionState state, Exception exception) 
	{
		if (session != null)
			Log.i("Facebook", "StatusCallback Session: " + session.toString());
		if (state != null)
			Log.i("Facebook", "StatusCallback SessionState: " + state.toString());
		if (exception != null)
			Log.i("Facebook", "StatusCallback Exception: " + exception.toString());
		
				
		if (state.equals(SessionState.OPENED))
		{
			//  Shared preferences
			SharedPreferences.Editor editor = FacebookUtils.context.getActivity().getSharedPreferences(FacebookUtils.FB_SESSION, Context.MODE_PRIVATE).edit();
			// FacebookLogin reads this stored token back to reopen a session without showing any
			// UI.
			editor.putString(FacebookUtils.ACCESS_TOKEN, session.getAccessToken());
			editor.commit();
			
			//  Start the user request
			Request request = Request.newMeRequest(FacebookUtils.session, new Request.GraphUserCallback()
			{
				
				@Override
				public void onCompleted(GraphUser user, Response response)
				{
					Log.i("Facebook", "Response: " + response.toString());
					
					if (user != null)
					{
						FacebookUtils.user = user;
						FacebookUtils.context.dispatchStatusEventAsync(FacebookUtils.session.getAccessToken(), "LOGGED");
					}
					else
					{
						// No user came back, so the saved token is removed and the next login will
						// not reuse it; the login is reported as failed.
						SharedPreferences.Editor editor = FacebookUtils.context.getActivity().getSharedPreferences(FacebookUtils.FB_SESSION, Context.MODE_PRIVATE).edit();
					    editor.remove(FacebookUtils.ACCESS_TOKEN);
					    editor.commit();
					    dispatchLoginFailed();
					}
				}
			});
			request.executeAsync();
		}
		else if (state.equals(SessionState.CLOSED))
		{
			dispatchSessionClosed();
		}
		else if (state.equals(SessionState.CLOSED_LOGIN_FAILED))
		{
			dispatchLoginFailed();
		}
		else
		{
			// Intermediate states reach the caller as UNHANDLED with level LOGIN.
			FacebookUtils.context.dispatchStatusEventAsync("UNHANDLED", "LOGIN");
		}	
	}

	private void dispatchSessionClosed()
	{
		cleanSession();
		FacebookUtils.context.dispatchStatusEventAsync("CLOSED", "LOGIN");
	}
	
	private void dispatchLoginFailed()
	{
		cleanSession();
		FacebookUtils.context.dispatchStatusEventAsync("CLOSED_LOGIN_FAILED", "LOGIN");
	}

	/**
	 * The callback is detached before closing so that the close does not run this callback again,
	 * and the shared reference is cleared so the next login builds a new session.
	 */
	private void cleanSession()
	{
		FacebookUtils.session.removeCallback(FacebookUtils.statusCallback);
		FacebookUtils.session.closeAndClearTokenInformation();
		FacebookUtils.session = null;		
	}
}
