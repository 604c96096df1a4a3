/*
 * Closes the current session if it is still open, and the one boolean argument chooses whether the
 * cached token is also cleared. The status callback registered at login then handles the closed
 * state. It returns true unless reading the argument or closing the session throws.
 */
package com.garrerel.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.facebook.Session;
import com.garrerel.FacebookUtils;

public class Facebook_logout implements FREFunction
{
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		FREObject result = null;
		
		try
		{
			result = FREObject.newObject(false);
			Log.i("Facebook", "logout");
			
			boolean clearTokens = args[0].getAsBool();
			
			Session session = FacebookUtils.session;
			
			if (session != null && !session.isClosed())
			{
				if (clearTokens)
				{
					session.closeAndClearTokenInformation();
				}
				else
				{
					session.close();
				}
			}
		
			result = FREObject.newObject(true);
		}
		catch (Exception e)
		{
			Log.i("Facebook", "logout.Exception " +  e.toString());
		}
		
		return result;
	}
}
