/*
 * Exposes init: passes argv[0] as the billing key and argv[1] as the identifier. It returns the
 * false object made before init, whatever init does; callers learn about setup later through
 * isFunctional.
 */
package com.garrerel;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class PlayPayment_init implements FREFunction {
	
	@Override
	public FREObject call(FREContext ctx, FREObject[] argv) {
		FREObject result = null;
		
		try {
			result = FREObject.newObject(false);		
			PlayPaymentContext context = (PlayPaymentContext)ctx;			
			String key = argv[0].getAsString();
			String identifier = argv[1].getAsString();
			context.init(key, identifier);
		} catch (Exception ex) {
			Log.i("PlayPayment_init", "Exception " + ex.toString());			
		}
		return result;
	}
}
