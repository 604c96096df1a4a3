/*
 * Performs an interactive login: it copies the permission array like attemptLogin but allows UI,
 * so a new session is opened when no token is saved. The return value only tells whether starting
 * the login threw: false on an exception, true otherwise.
 */
package com.garrerel.functions;

import android.util.Log;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class Facebook_login extends FacebookLogin implements FREFunction
{
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		FREObject result = null;
		
		try
		{
			result = FREObject.newObject(false);
			Log.i("Facebook", "login");
			
			FREArray fre_permissions = (FREArray) args[0];
			long length = fre_permissions.getLength();
			String[] permissions = new String[(int)length];
			
			for (int idx = 0; idx < length; idx++)
			{
				permissions[idx] = fre_permissions.getObjectAt(idx).getAsString();
			}
			
			login(context, permissions, true);
			
			result = FREObject.newObject(true);
		}
		catch (Exception e)
		{
			Log.i("Facebook", "login.Exception " +  e.toString());
		}
		
		return result;
	}
}
