/*
 * Holds the login routine shared by the login and attemptLogin functions. Any open session is
 * closed first, with its callback detached so that it reports nothing. If a token was saved
 * earlier, a session is rebuilt from it with the requested permissions and opened without UI.
 * Otherwise, only when showUI is true, a new session is opened for publish, which starts the
 * interactive login flow. With no saved token and showUI false, nothing is opened and no status
 * event is dispatched.
 */
package com.garrerel.functions;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.facebook.AccessToken;
import com.facebook.Session;
import com.facebook.internal.Utility;
import com.garrerel.FacebookUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class FacebookLogin
{
	protected void login(FREContext context, String[] permissionNames, boolean showUI)
	{
		SharedPreferences settings = context.getActivity().getSharedPreferences(FacebookUtils.FB_SESSION, Context.MODE_PRIVATE);	
		ArrayList<String> permissions = new ArrayList<String>(Arrays.asList(permissionNames));
		
		
		if (FacebookUtils.session != null && FacebookUtils.session.isOpened())
		{
			FacebookUtils.session.removeCallback(FacebookUtils.statusCallback);
			FacebookUtils.session.close();
			FacebookUtils.session = null;
		}
		
		// The app id is read from the activity's manifest metadata.
		String appId = Utility.getMetadataApplicationId(context.getActivity());
		
		if (settings != null)
		{
			Log.i("Facebook", "There's shared data!");
			
			String actToken = settings.getString(FacebookUtils.ACCESS_TOKEN, null);
			
			if (actToken != null)
			{
				Log.i("Facebook", "There's token!");

				// The requested permissions are attached to the rebuilt token; the token's other
				// fields are left null.
				AccessToken accessToken = AccessToken.createFromExistingAccessToken(actToken, null, null, null, permissions);

				FacebookUtils.session = new Session.Builder(context.getActivity()).setApplicationId(appId).build();
				FacebookUtils.session.open(accessToken, FacebookUtils.statusCallback);

				return;
			}
		}
		
		if (showUI)
		{
			Log.i("Facebook", "Creating new session!");
			
			FacebookUtils.session = new Session.Builder(context.getActivity()).setApplicationId(appId).build();
			
			Session.OpenRequest openRequest = new Session.OpenRequest(context.getActivity());
			openRequest.setPermissions(permissions);
			openRequest.setCallback(FacebookUtils.statusCallback);
			
			FacebookUtils.session.openForPublish(openRequest);
		}
	}
}
