package com.garrerel;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class NotificationService implements FREExtension {

	/**
	 * The live context, or null when the app is not running: AlarmIntentService and
	 * LocalNotificationIntentService read it. The context's dispose clears it.
	 */
	public static FREContext context;

	@Override
	public FREContext createContext(String type) {
		Log.i("NotificationService", "Context Created with type : " + type);
		context = new NotificationServiceContext();
		return context;
	}

	@Override
	public void dispose() {
	}

	@Override
	public void initialize() {
	}

}
