/*
 * Exposes the extension's Facebook actions to the AIR side: getFunctions maps each function name
 * that ActionScript calls to a handler object, and dispose clears the shared context reference
 * held in FacebookUtils.
 */
package com.garrerel;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.garrerel.functions.Facebook_attemptLogin;
import com.garrerel.functions.Facebook_getUserData;
import com.garrerel.functions.Facebook_isSupported;
import com.garrerel.functions.Facebook_login;
import com.garrerel.functions.Facebook_logout;
import com.garrerel.functions.Facebook_presentDialog;

import java.util.HashMap;
import java.util.Map;

public class FacebookContext extends FREContext
{
	/**
	 * This method will returns the map of the functions supported for this context.
	 */
	@Override
	public Map<String, FREFunction> getFunctions()
	{	
		// A new map with new handler instances is built on every call, and each key must match the
		// name the ActionScript caller uses.
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		functionMap.put("attemptLogin", new Facebook_attemptLogin());
		functionMap.put("getUserData", new Facebook_getUserData());
		functionMap.put("isSupported", new Facebook_isSupported());
		functionMap.put("login", new Facebook_login());
		functionMap.put("logout", new Facebook_logout());
		functionMap.put("presentDialog", new Facebook_presentDialog());
		
		return functionMap;
	}
	
	@Override
	public void dispose()
	{
		// Callbacks that read FacebookUtils.context after this point will find null.
		FacebookUtils.context = null;
		Log.i("Facebook", "Context disposed.");
	}

}
