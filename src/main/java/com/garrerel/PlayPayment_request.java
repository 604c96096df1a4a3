/*
 * Exposes request: turns argv[0] into a list of product ids and, once setup has succeeded, starts
 * an inventory query for them and returns true. Results arrive later as one status event per id.
 */
package com.garrerel;

import android.util.Log;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

import java.util.ArrayList;
import java.util.List;

public class PlayPayment_request implements FREFunction {

	@Override
	public FREObject call(FREContext ctx, FREObject[] argv) {
		FREObject result = null;
		try {
			result = FREObject.newObject(false);
			// Ids are read before the setup check, so a bad argument returns false even when
			// billing works.
			List<String> ids = getIds(argv[0]);
			PlayPaymentContext context = (PlayPaymentContext)ctx;
			if (context.isFunctional()) {
				context.queryInventory(ids);
				result = FREObject.newObject(true);
			}
		} catch (Exception exe) {		
			Log.i("PlayPayment_request", "Exception " + exe.toString());			
		}
		return result;
	}
	/**
	 * Takes either an array of strings or a single string: casting a non-array to FREArray throws
	 * ClassCastException, and the fallback wraps that value, so "gold" becomes a one-item list
	 * while ["a","b"] gives two ids.
	 */
	private List<String> getIds(FREObject ids) 
			throws FREWrongThreadException, FREInvalidObjectException, 
				FRETypeMismatchException {
		List<String> result;
		try {
			FREArray idList = (FREArray)ids;
			result = new ArrayList<String>((int)idList.getLength());
			for (long i = 0; i < idList.getLength(); i++) {
				String id = idList.getObjectAt(i).getAsString();
				Log.i("PlayPayment_request", "Adding id \"" + id +
						"\" to inventory query list");
				result.add(id);
			}
		} catch (ClassCastException ex) {
			result = new ArrayList<String>(1);
			Log.i("PlayPayment_request", "Inventory list consist only of id \"" + ids.getAsString() + "\"");
			result.add(ids.getAsString());
		}
		return result;
	}
}
