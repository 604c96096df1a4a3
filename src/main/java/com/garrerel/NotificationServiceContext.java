/*
 * Native context of the notification extension. Disposing it sets the shared
 * NotificationService.context to null; getFunctions maps AIR's function names to their handlers.
 */
package com.garrerel;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.garrerel.functions.NotificationService_cancelLocal;
import com.garrerel.functions.NotificationService_isSupported;
import com.garrerel.functions.NotificationService_scheduleLocal;

import java.util.HashMap;
import java.util.Map;

public class NotificationServiceContext extends FREContext {
	@Override
	public void dispose() {
		Log.i("NotificationServiceContext", "Disposed");
		// Tells AlarmIntentService and LocalNotificationIntentService that the app no longer runs.
		NotificationService.context = null;
	}

	/**
	 * Each call builds a new map with new handler instances. Exactly three names are registered.
	 */
	@Override
	public Map<String, FREFunction> getFunctions() {
		// Keys are the function names the AIR side calls.
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

		functionMap.put("isSupported", new NotificationService_isSupported());
		functionMap.put("scheduleLocal", new NotificationService_scheduleLocal());
		functionMap.put("cancelLocal", new NotificationService_cancelLocal());

		return functionMap;
	}

}
