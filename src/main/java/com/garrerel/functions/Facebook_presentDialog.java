/*
 * Shows a Facebook web dialog for the current session. The first argument names the dialog method,
 * and the second is a flat array of alternating keys and values. The outcome arrives later as a
 * DIALOG status event: either the returned values encoded as a query string, or FAILED when no
 * values come back.
 */
package com.garrerel.functions;

import android.os.Bundle;
import android.util.Log;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.facebook.FacebookException;
import com.facebook.widget.WebDialog;
import com.garrerel.FacebookUtils;

import java.net.URLEncoder;

public class Facebook_presentDialog implements FREFunction
{
	@Override
	public FREObject call(FREContext context, FREObject[] args) 
	{
		FREObject result = null;
		
		try
		{
			result = FREObject.newObject(false);
			Log.i("Facebook", "presentDialog");
			
			String method = args[0].getAsString();
			Bundle params = new Bundle();
			FREArray fre_params = (FREArray) args[1];
			
			long i = 0;
			long len = fre_params.getLength();
			
			// Keys sit at even indices and each value at the next index, so for ["to", "123",
			// "message", "hi"] the loop runs with i = 0 and then i = 2.
			while (i < len)
			{
				String key = fre_params.getObjectAt(i).getAsString();
			    String value = fre_params.getObjectAt(i + 1).getAsString();
	
			    params.putString(key,  value);
			    i += 2;
			}
	
			WebDialog.Builder builder = new WebDialog.Builder(context.getActivity(), FacebookUtils.session, method, params);
			
			builder.setOnCompleteListener(new WebDialog.OnCompleteListener()
			{
				@Override
				public void onComplete(Bundle values, FacebookException error)
				{
					if (values != null)
					{
						FacebookUtils.context.dispatchStatusEventAsync(bundleToString(values), "DIALOG");
					}
					else
					{
						FacebookUtils.context.dispatchStatusEventAsync("FAILED", "DIALOG");
					}
				}	
			});
			
			builder.build().show();
		}
		catch (Exception e)
		{
			Log.i("Facebook", "presentDialog exception: " + e.toString());
		}
		
		return result;
	}

	
	
	private String bundleToString(Bundle bundle)
	{
		String result = "fbconnect://success?";
	
		try
		{
			String[] array = bundle.keySet().toArray(new String[0]);
			
			for (int i = 0; i < array.length; i++)
			{
			    if (i > 0)
			    {
			        result += "&";
			    }
			    
			    result += array[i] + "=" + URLEncoder.encode(bundle.get(array[i]).toString(), "utf-8");
			}
		}
		catch (Exception e)
		{
			Log.i("Facebook", "Error parsing bundle values: " + e.toString());
		}
	
		return result;
	}
}
