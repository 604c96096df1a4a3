/*
 * Tests scheduling, firing, cancelling and tapping of local notifications through the
 * NotificationService context. scheduleLocal stores each notification as JSON under its id in the
 * preferences named LocalNotificationManager.ANE_NAME. It also sets an alarm whose saved intent
 * carries that id under NOTIFICATION_CODE_KEY, which alarms uses to index the scheduled alarms.
 * fire hands an alarm's intent to AlarmIntentService, which posts a notification only when another
 * app is in front. Tapping goes through LocalNotificationIntentService, which opens the app and
 * reports NOTIFICATION_SELECTED while the context is alive.
 */
package com.garrerel;

import static com.garrerel.AirHost.call;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.garrerel.notifications.AlarmIntentService;
import com.garrerel.notifications.LocalNotificationIntentService;
import com.garrerel.notifications.LocalNotificationManager;
import com.garrerel.notificationservice.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
	/**
	 * Trigger time in epoch milliseconds, kept as a double because it builds an ActionScript Date.
	 */
	private static final double START = 1900000000000.0;
	private Activity activity;
	private FREContext context;
	private SharedPreferences store;
	private NotificationManager notifications;

	@Before
	public void setUp() throws Exception {
		// The manager is a process-wide singleton; each test has a new application.
		Field instance = LocalNotificationManager.class.getDeclaredField("instance");
		// The field is not accessible and is static, so it is cleared by reflection; otherwise the
		// manager bound to the previous test's application would be reused.
		instance.setAccessible(true);
		instance.set(null, null);
		activity = AirHost.start();
		context = AirHost.load("com.garrerel.NotificationService", null);
		// The same preferences the manager writes its stored notifications to.
		store = activity.getSharedPreferences(LocalNotificationManager.ANE_NAME, Context.MODE_PRIVATE);
		notifications = activity.getSystemService(NotificationManager.class);
	}

	private FREObject schedule(String id, String interval) throws Exception {
		// Builds the ActionScript object scheduleLocal reads: id, message, badge_number, a Date
		// start and an interval name.
		FREObject data = new FREObject("Object", null);
		data.setProperty("id", FREObject.newObject(id));
		data.setProperty("message", FREObject.newObject("Your lives are full"));
		data.setProperty("badge_number", FREObject.newObject(3));
		data.setProperty("start", new FREObject("Date", new FREObject[] {FREObject.newObject(START)}));
		data.setProperty("interval", FREObject.newObject(interval));
		return call(context, "scheduleLocal", data);
	}

	private Map<String, ScheduledAlarm> alarms() {
		Map<String, ScheduledAlarm> byId = new HashMap<String, ScheduledAlarm>();
		for (ScheduledAlarm alarm : shadowOf(activity.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
			// Alarms sharing an id collapse to the last one listed.
			byId.put(shadowOf(alarm.operation).getSavedIntent().getStringExtra(AlarmIntentService.NOTIFICATION_CODE_KEY), alarm);
		}
		return byId;
	}

	/** The system's part: the alarm fires while the named package's activity is in front. */
	private void fire(String id, String topPackage) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(topPackage, "Main");
		shadowOf(activity.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
		// Hands the alarm's saved intent straight to the receiver instead of waiting for
		// AlarmManager.
		new AlarmIntentService().onReceive(activity.getApplication(), shadowOf(alarms().get(id).operation).getSavedIntent());
	}

	@Test
	public void isSupported() throws Exception {
		assertTrue(call(context, "isSupported").getAsBool());
	}

	@Test
	public void scheduleLocalStoresAndRepeatsByInterval() throws Exception {
		assertTrue(schedule("lives", "hour").getAsBool());
		assertTrue(schedule("bonus", "year").getAsBool());
		assertTrue(store.contains("lives") && store.contains("bonus"));
		Map<String, ScheduledAlarm> alarms = alarms();
		// The first trigger is the given start; hour repeats every 3,600,000 ms and year every 365
		// × 86,400,000 = 31,536,000,000 ms.
		assertEquals((long) START, alarms.get("lives").triggerAtTime);
		assertEquals(3600000L, alarms.get("lives").interval);
		assertEquals(365L * 86400000L, alarms.get("bonus").interval);
		// The stored JSON keeps the same repeat interval as the alarm.
		assertEquals(365L * 86400000L, new JSONObject(store.getString("bonus", "")).getLong("repeatInterval"));
	}

	@Test
	public void scheduleLocalFallsBackToDefaults() throws Exception {
		FREObject data = new FREObject("Object", null);
		data.setProperty("id", FREObject.newObject("gift"));
		// Each field has the wrong type or an unknown value: a text badge, a text start and an
		// interval name that is not recognised.
		data.setProperty("badge_number", FREObject.newObject("three"));
		data.setProperty("start", FREObject.newObject("tomorrow"));
		data.setProperty("interval", FREObject.newObject("fortnight"));
		long before = System.currentTimeMillis();
		assertTrue(call(context, "scheduleLocal", data).getAsBool());
		JSONObject stored = new JSONObject(store.getString("gift", ""));
		// The fallbacks are badge 0, an empty message, the current time as start, and an alarm
		// interval of 0.
		assertEquals(0, stored.getInt("numberAnnotation"));
		assertEquals("", stored.getString("message"));
		assertTrue(stored.getLong("startDate") >= before && stored.getLong("startDate") <= System.currentTimeMillis());
		assertEquals(0L, alarms().get("gift").interval);
	}

	@Test
	public void cancelLocalCancelsEveryNotification() throws Exception {
		schedule("lives", "hour");
		schedule("bonus", "day");
		// Firing with another app in front leaves a posted notification, which cancelLocal must
		// also remove.
		fire("lives", "com.other.app");
		assertTrue(call(context, "cancelLocal").getAsBool());
		assertTrue(store.getAll().isEmpty());
		assertTrue(alarms().isEmpty());
		assertEquals(0, shadowOf(notifications).size());
	}

	@Test
	public void alarmPostsNotificationOnlyWhenAnotherAppIsInFront() throws Exception {
		schedule("lives", "hour");
		fire("lives", activity.getPackageName());
		// Nothing is posted while this app is itself in front.
		assertEquals(0, shadowOf(notifications).size());
		fire("lives", "com.other.app");
		// The notification is posted with its id as tag and 0 as number.
		Notification posted = shadowOf(notifications).getNotification("lives", 0);
		// The title is the app's label, and the badge number becomes Notification.number.
		assertEquals(activity.getPackageManager().getApplicationLabel(activity.getApplicationInfo()).toString(),
				posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Your lives are full", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(3, posted.number);
		assertEquals(R.drawable.status_icon, posted.getSmallIcon().getResId());
	}

	@Test
	public void alarmPostsNotificationWhenTheAppHasNoTask() throws Exception {
		schedule("lives", "hour");
		// No task list is set here, and the notification is still posted.
		new AlarmIntentService().onReceive(activity.getApplication(), shadowOf(alarms().get("lives").operation).getSavedIntent());
		assertEquals(1, shadowOf(notifications).size());
	}

	@Test
	public void tapOpensTheAppAndTellsAirWhenItRuns() throws Exception {
		schedule("lives", "hour");
		fire("lives", "com.other.app");
		Intent tap = shadowOf(shadowOf(notifications).getNotification("lives", 0).contentIntent).getSavedIntent();
		// Delivers the tap to the service as a start command with flags 0 and start id 1.
		Robolectric.buildService(LocalNotificationIntentService.class, tap).create().startCommand(0, 1);
		Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(activity.getClass().getName(), started.getComponent().getClassName());
		// The app is started from the application context, which Android allows only with
		// FLAG_ACTIVITY_NEW_TASK.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertArrayEquals(new String[] {"lives", "NOTIFICATION_SELECTED"}, AirHost.lastEvent(context));

		// After the context is disposed, a second tap still opens the app, but no event reaches
		// AIR.
		context.dispose();
		context.statusEvents.clear();
		Robolectric.buildService(LocalNotificationIntentService.class, tap).create().startCommand(0, 2);
		assertEquals(activity.getClass().getName(), shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());
		assertNull(AirHost.lastEvent(context));
	}
}
