/*
 * Extension entry point that creates a GamesServicesContext for the requested type and keeps the
 * latest one in a static field; dispose and initialize do nothing.
 */
package com.garrerel;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class GamesServices implements FREExtension {
	
	public static GamesServicesContext context;
	
	@Override
	public FREContext createContext(String type) {
		Log.i("GamesServices", "Context Created with type : " + type);
		context = new GamesServicesContext(type);
		return context;
	}

	@Override
	public void dispose() {
	}

	@Override
	public void initialize() {
	}

}
