/*
 * Performs a silent login: it copies the ActionScript permission array into strings and calls the
 * shared login without UI, so it can only open a session from a saved token. It returns true once
 * that call returns, the outcome arrives later as a status event, and any exception yields null.
 */
package com.garrerel.functions;

import android.util.Log;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class Facebook_attemptLogin extends FacebookLogin implements FREFunction
{
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		try 
		{
			Log.i("Facebook", "attemptLogin");
			
			FREArray fre_permissions = (FREArray) args[0];
			long length = fre_permissions.getLength();
			String[] permissions = new String[(int)length];
			
			for (int idx = 0; idx < length; idx++)
			{
				permissions[idx] = fre_permissions.getObjectAt(idx).getAsString();
			}
			
			login(context, permissions, false);
			return FREObject.newObject(true);
		}
		catch (Exception e)
		{
			Log.i("Facebook", "attemptLogin.Exception " + e.toString());
		}
		return null;
	}

}
