/*
 * Exposes purchase: once setup has succeeded, starts the purchase flow for the sku in argv[0] and
 * returns true, with the outcome arriving later as a status event. Otherwise, or on an exception,
 * it returns false.
 */
package com.garrerel;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class PlayPayment_purchase implements FREFunction {
	
	@Override
	public FREObject call(FREContext ctx, FREObject[] argv) {
		FREObject result = null;
		try {
			result = FREObject.newObject(false);
			PlayPaymentContext context = (PlayPaymentContext)ctx;
			if (context.isFunctional()) {
				context.purchase(argv[0].getAsString());				
				result = FREObject.newObject(true);
			}
		} catch (Exception ex) {		
			Log.i("PlayPayment_read", "Exception " + ex.toString());			
		}
		return result;
	}
}
