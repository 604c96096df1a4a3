/*
 * Returns the cached user's id and name as a plain ActionScript object. If FacebookUtils.user is
 * still null, the exception is logged and the object is returned without those properties.
 */
package com.garrerel.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garrerel.FacebookUtils;

public class Facebook_getUserData implements FREFunction 
{

	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		FREObject fre_userObject = null;
		
		try
		{
			Log.i("Facebook", "getUserData");
			
			fre_userObject = new FREObject("Object", null);
			fre_userObject.setProperty("id", FREObject.newObject(FacebookUtils.user.getId()));
			fre_userObject.setProperty("name", FREObject.newObject(FacebookUtils.user.getName()));
		}
		catch (Exception e)
		{
			Log.i("Facebook", "getUserData.Exception: " + e.toString());
		}
		
		return fre_userObject;
	}

}
