/*
 * Schedules and cancels local notifications through AlarmManager and keeps each one in the app's
 * SharedPreferences file under its id. schedule stores the notification and then sets an alarm
 * whose broadcast reaches AlarmIntentService with title, body, icon and badge as extras. cancel
 * rebuilds the same intent to drop the alarm, removes any posted notification and deletes the
 * stored entry. cancelAll walks the stored ids. getInstance keeps one shared instance bound to the
 * first context it is given.
 */
package com.garrerel.notifications;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.garrerel.notificationservice.R;

import java.util.Map;
import java.util.Set;

public class LocalNotificationManager{

	/**
	 * Also the SharedPreferences file name used by every store and delete helper.
	 */
	public static final String ANE_NAME = "com.garrerel.notificationService";

	private static LocalNotificationManager instance = null;
	private Context appContext;
	private NotificationManager systemNotificationMgr;

	/**
	 * Later calls return the first instance and ignore the context they pass.
	 */
	public static LocalNotificationManager getInstance(Context context) {
		if (instance == null) {
			instance = new LocalNotificationManager(context);
		}
		return instance;
	}

	public LocalNotificationManager(Context _appContext){
		appContext = _appContext;
		systemNotificationMgr = (NotificationManager)appContext.getSystemService( Context.NOTIFICATION_SERVICE );
	}

	public void schedule(LocalNotification localNotification){
		// The entry is stored before the alarm is set, so cancelAll can find it.
		storeNotification(appContext, localNotification);
		long when = localNotification.startDate.getTime();

		Intent intent = new Intent(appContext, AlarmIntentService.class);
		// The action, package id followed by notification id, makes intents for different ids
		// unequal, so one id's alarm does not replace another's.
		intent.setAction(getApplicationId() + localNotification.id);
		// The title is always the app's label, not a value from the notification.
		intent.putExtra(AlarmIntentService.TITLE, getApplicationName());
		intent.putExtra(AlarmIntentService.BODY, localNotification.message);
		intent.putExtra(AlarmIntentService.NOTIFICATION_CODE_KEY, localNotification.id);
		intent.putExtra(AlarmIntentService.ICON_RESOURCE, getStatusIconId());
		intent.putExtra(AlarmIntentService.NUMBER_ANNOTATION, localNotification.numberAnnotation);
		intent.putExtra(AlarmIntentService.MAIN_ACTIVITY_CLASS_NAME_KEY, localNotification.activityClassName);

		Log.d("LocalNotificationManager", "when:" + when + ", current:" + System.currentTimeMillis());
		// The request code is the id's hash, and FLAG_CANCEL_CURRENT drops any earlier pending
		// intent for the same id, so rescheduling an id replaces its alarm.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, localNotification.id.hashCode(), intent, PendingIntent.FLAG_CANCEL_CURRENT );
		AlarmManager am = getAlarmManager();

		// A nonzero interval sets an inexact repeating alarm, whose firing times the system may
		// shift; zero sets one alarm at the wall-clock time when, waking the device.
		if (0 != localNotification.repeatInterval) {
			am.setInexactRepeating(AlarmManager.RTC_WAKEUP, when, localNotification.repeatInterval, pendingIntent);
		} else {
			am.set(AlarmManager.RTC_WAKEUP, when, pendingIntent);
		}
		Log.d("LocalNotificationManager::notify", "Called with notification code: " + localNotification.id);
	}

	public void cancel(String notificationCode){
		Intent intent = new Intent(appContext, AlarmIntentService.class);
		// Must match the action used in schedule so the alarm's PendingIntent is found
		intent.setAction(getApplicationId() + notificationCode);
		// Same request code and action as schedule, so this intent matches the one the alarm was
		// set with.
		PendingIntent pi = PendingIntent.getBroadcast(appContext, notificationCode.hashCode(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager am = getAlarmManager();
		try{
			am.cancel(pi);
			Log.d("LocalNotificationManager::cancel", "Called with notification code: " + notificationCode);

		} catch(Exception e){
			Log.d("LocalNotificationManager::cancel", "Exception: " + e.getMessage());
		}

		// Removes the notification if it was already posted, using the same tag and numeric id
		// that AlarmIntentService used.
		systemNotificationMgr.cancel(notificationCode, AlarmIntentService.STANDARD_NOTIFICATION_ID);

		// An id with no stored entry still goes through every step above.
		deleteNotification(appContext, notificationCode);
	}

	/**
	 * Only ids stored in preferences are reached; an alarm without a stored entry is not cancelled
	 * here.
	 */
	public void cancelAll(){
		SharedPreferences sharedStore = appContext.getSharedPreferences(ANE_NAME, Context.MODE_PRIVATE);
		Map<String,?> allAlarms = sharedStore.getAll();
		Set<String> alarmIds = allAlarms.keySet();
		for(String alarmId: alarmIds){
			cancel(alarmId);
		}
	}

	/**
	 * Falls back to "", so the action is then the notification id alone.
	 */
	private String getApplicationId() {
		String applicationId = "";
		try {
			ApplicationInfo ai = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), 0);
			applicationId = ai.packageName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.i("LocalNotificationManager", "App icon not found. Exception: " + e.toString());
		}

		return applicationId;
	}

	/**
	 * Returns 0 when the resource lookup fails.
	 */
	private int getStatusIconId() {

		int iconId = 0;

		// Guard against the resource class being unavailable at runtime
		try {
			iconId = R.drawable.status_icon;
		} catch (Throwable t) {
			Log.i("LocalNotificationManager", "Getting icon resource id failed with: " + t.toString());
		}

		return iconId;
	}

	/**
	 * Returns "" on failure, and the notification title is then empty.
	 */
	private String getApplicationName() {

		String applicationName = "";
		try {
			String packageName = appContext.getPackageName();
			ApplicationInfo ai = appContext.getPackageManager().getApplicationInfo(packageName, 0);
			applicationName = appContext.getPackageManager().getApplicationLabel(ai).toString();
		} catch (Exception e) {
			Log.i("LocalNotificationManager", "App name not found. Exception: " + e.toString());
		}

		return applicationName;
	}

	private AlarmManager getAlarmManager() {
		return (AlarmManager) appContext.getSystemService( Context.ALARM_SERVICE );
	}

	public static void storeNotification(Context context, LocalNotification localNotification) {
		SharedPreferences sharedStore = context.getSharedPreferences(ANE_NAME, Context.MODE_PRIVATE);
		localNotification.serialize(sharedStore);
	}

	/**
	 * Removes only the stored entry; the alarm and any posted notification stay.
	 */
	public static void deleteNotification(Context context, String notificationCode) {
		SharedPreferences sharedStore = context.getSharedPreferences(ANE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor sharedStoreEditor = sharedStore.edit();
		sharedStoreEditor.remove(notificationCode);
		sharedStoreEditor.commit();
	}

	/**
	 * Clears every stored entry without touching alarms or posted notifications.
	 */
	public static void deleteAllNotifications(Context context) {
		SharedPreferences sharedStore = context.getSharedPreferences(ANE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor sharedStoreEditor = sharedStore.edit();
		sharedStoreEditor.clear();
		sharedStoreEditor.commit();
	}
}
