/*
 * Serves as the extension's entry point and holds the static state that every other class shares:
 * the context, the logged-in user, the current session and one status callback. createContext
 * builds both the callback and the context, so it must run before any login function.
 */
package com.garrerel;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.facebook.Session;
import com.facebook.model.GraphUser;

public class FacebookUtils implements FREExtension
{
	public static FREContext context;
	public static GraphUser user;
	public static Session session;
	public static Session.StatusCallback statusCallback;
	
	public final static String FB_SESSION = "facebook_session";
	public final static String ACCESS_TOKEN = "access_token";
	
	@Override
	public void initialize()
	{
		
	}

	@Override
	public FREContext createContext(String type) 
	{
		Log.i("Facebook", "Creating context.");
		statusCallback = new FacebookSessionStatusCallback();
        FacebookUtils.context = new FacebookContext();
		return context;
	}
	
	@Override
	public void dispose() 
	{
		user = null;
		context = null;
	}

}
