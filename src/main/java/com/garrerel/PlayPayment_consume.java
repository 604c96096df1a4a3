/*
 * Exposes consume to the AIR side: returns true once context.consume returns without throwing for
 * the id in argv[0], even if no consume started. It returns false before setup succeeds or on an
 * exception.
 */
package com.garrerel;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class PlayPayment_consume implements FREFunction {

	@Override
	public FREObject call(FREContext ctx, FREObject[] argv) {
		FREObject result = null;
		try {
			result = FREObject.newObject(false);
			PlayPaymentContext context = (PlayPaymentContext)ctx;
			if (context.isFunctional()) {
				context.consume(argv[0].getAsString());
				result = FREObject.newObject(true);
			}
		} catch (Exception ex) {		
			Log.i("PlayPayment_consume", "Exception " + ex.toString());			
		}
		return result;
	}
}
