package com.garrerel.notifications;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.garrerel.NotificationService;

/**
 * Started by a tapped notification's pending intent: opens the app's activity as a new task and,
 * when the app runs, tells AIR which notification was selected.
 */
public class LocalNotificationIntentService extends Service {

	public static final String NOTIFICATION_SELECTED = "NOTIFICATION_SELECTED";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			String activityClassName = intent.getStringExtra(AlarmIntentService.MAIN_ACTIVITY_CLASS_NAME_KEY);
			String id = intent.getStringExtra(AlarmIntentService.NOTIFICATION_CODE_KEY);

			Intent activityIntent = new Intent();
			activityIntent.setClassName(this, activityClassName);
			activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(activityIntent);

			if (NotificationService.context != null) {
				NotificationService.context.dispatchStatusEventAsync(id, NOTIFICATION_SELECTED);
			}
		} catch (Exception e) {
			Log.i("LocalNotificationIntentService", "Exception: " + e.toString());
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
