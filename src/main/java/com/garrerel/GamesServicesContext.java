/*
 * Function context for game services whose backend is chosen by the context type string.
 * getFunctions registers the handlers that ActionScript can call. getGamesServices creates the
 * backend on its first successful call and keeps it, so later calls return the same object.
 * dispose releases the backend only if one was created.
 */
package com.garrerel;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.garrerel.amazongamecricle.AmazonGameCircle;
import com.garrerel.functions.GamesServices_getAchievements;
import com.garrerel.functions.GamesServices_getPlayerScore;
import com.garrerel.functions.GamesServices_isSignedIn;
import com.garrerel.functions.GamesServices_isSupported;
import com.garrerel.functions.GamesServices_showAchievements;
import com.garrerel.functions.GamesServices_showLeaderboard;
import com.garrerel.functions.GamesServices_signIn;
import com.garrerel.functions.GamesServices_signOut;
import com.garrerel.functions.GamesServices_submitAchievement;
import com.garrerel.functions.GamesServices_submitScore;
import com.garrerel.googlegameservices.GoogleGamesServices;

import java.util.HashMap;
import java.util.Map;

public class GamesServicesContext extends FREContext {

	private GamesServicesInterface gameServices;
	/**
	 * Type passed to GamesServices.createContext; only "google" or "amazon" selects a backend.
	 */
	private String contextType;
	
	public GamesServicesContext(String type) {
		super();
		this.contextType = type;
	}

	@Override
	public void dispose() {
		Log.i("GamesServicesContext", "Disposed");
		// Null when getGamesServices was never called or the type matched no backend.
		if (gameServices != null) {
			this.gameServices.dispose();
		}
	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

		functionMap.put("isSupported", new GamesServices_isSupported());
		functionMap.put("signIn", new GamesServices_signIn());
		functionMap.put("signOut", new GamesServices_signOut());
		functionMap.put("isSignedIn", new GamesServices_isSignedIn());
		functionMap.put("submitAchievement", new GamesServices_submitAchievement());
		functionMap.put("getAchievements", new GamesServices_getAchievements());
		functionMap.put("showAchievements", new GamesServices_showAchievements());
		functionMap.put("showLeaderboard", new GamesServices_showLeaderboard());
		functionMap.put("getPlayerScore", new GamesServices_getPlayerScore());
		functionMap.put("submitScore", new GamesServices_submitScore());
		
		return functionMap;
	}
	
	public GamesServicesInterface getGamesServices() {
		
		Log.i("GamesServicesContext", "getGameServices, type: " + this.contextType);
		
		if (this.gameServices == null) {
			// String.matches tests the whole string as a regular expression, so only the exact
			// value "google" passes, not "Google" or "googleplay". For any type other than these
			// two values, gameServices stays null, null is returned, and the checks run again on
			// every call.
			if (this.contextType.matches("google")) {
				Log.i("GamesServicesContext", "Accessing Google Games Services");
				this.gameServices = new GoogleGamesServices();
			} else if (this.contextType.matches("amazon")) {
				Log.i("GamesServicesContext", "Accessing Amazon Game Circle");
				this.gameServices = new AmazonGameCircle();
			}
		}
		
		return this.gameServices;
		
	}

}
