/*
 * Native-extension entry point that returns a new PlayPaymentContext for every request, whatever
 * the type; initialize and dispose do nothing.
 */
package com.garrerel;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class PlayPaymentExt implements FREExtension {

	@Override
	public FREContext createContext(String type) {
		Log.i("PlayPaymentExt", "Context created.");
		return new PlayPaymentContext();		
	}

	@Override
	public void dispose() {
	}

	@Override
	public void initialize() {
	}

}
