/*
 * Reports support as true on every call; it returns null only if creating the boolean object
 * throws.
 */
package com.garrerel.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class Facebook_isSupported implements FREFunction
{
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		FREObject result = null;
		
		try
		{
			Log.i("Facebook", "isSuported");
			result = FREObject.newObject(true);
		} 
		catch (Exception e) 
		{
			Log.i("Facebook", "isSuported.Exception " +  e.toString());
		}
		
		return result;
	}
}
