/*
 * Exposes read: returns a plain object holding type, description, identifier, price and title from
 * the cached details for the id in argv[0].
 */
package com.garrerel;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garrerel.utils.SkuDetails;

public class PlayPayment_read implements FREFunction {

	@Override
	public FREObject call(FREContext ctx, FREObject[] argv) {
		FREObject result = null;
		try {
			PlayPaymentContext context = (PlayPaymentContext)ctx;
			SkuDetails detail = context.getDetails(argv[0].getAsString());
			result = new FREObject("Object", null);
			// With no inventory cached, getDetails gives null, so detail.getType throws; the
			// exception is logged and the object is returned with no properties.
			result.setProperty("type", 
					FREObject.newObject(detail.getType()));
			result.setProperty("description", 
					FREObject.newObject(detail.getDescription()));
			result.setProperty("identifier", 
					FREObject.newObject(detail.getSku()));
			result.setProperty("price", 
					FREObject.newObject(detail.getPrice()));
			result.setProperty("title", 
					FREObject.newObject(detail.getTitle()));
		} catch (Exception ex) {		
			Log.i("PlayPayment_read", "Exception " + ex.toString());
		}
		return result;
	}
}
