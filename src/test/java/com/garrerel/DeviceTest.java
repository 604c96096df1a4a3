/*
 * Robolectric tests that drive the Device extension context through AirHost's call, the way AIR
 * would, and check each result against Android system shadows. The checks cover build and locale
 * values, log and vibrator output, dialog buttons, a scheduled restart alarm, and chooser intents
 * for SMS and mail. setUp starts a fresh activity and loads a new context for every test, so no
 * state carries between tests. Results come back as FREObjects read with getAsString, getAsInt or
 * getAsBool, and input of the wrong type gives false rather than an exception.
 */
package com.garrerel;

import static com.garrerel.AirHost.call;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;

import com.adobe.fre.FREContext;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
	private Activity activity;
	private FREContext device;

	@Before
	public void setUp() throws Exception {
		activity = AirHost.start();
		device = AirHost.load("com.garrerel.Device", null);
	}

	@Test
	public void describesTheDevice() throws Exception {
		// ANDROID_ID is set before the calls so that uniqueIdentifier has a known value to return.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "abc123");
		assertEquals(Build.MODEL, call(device, "deviceModel").getAsString());
		assertEquals(Build.VERSION.RELEASE, call(device, "systemVersion").getAsString());
		assertEquals("abc123", call(device, "uniqueIdentifier").getAsString());
		// The expected language and locale are Robolectric's default en-US configuration.
		assertEquals("en", call(device, "language").getAsString());
		assertEquals("en_US", call(device, "localization").getAsString());
		// Only a positive total is checked, because the test does not fix the memory figure the
		// shadow reports.
		assertTrue(call(device, "totalRAM").getAsInt() > 0);
	}

	@Test
	public void logsAndVibrates() throws Exception {
		assertTrue(call(device, "log", "from AIR").getAsBool());
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Device");
		// Reads the newest entry under the Device tag, so earlier log lines cannot break the
		// check.
		assertEquals("from AIR", logs.get(logs.size() - 1).msg);
		assertTrue(call(device, "vibrate", 300).getAsBool());
		// The shadow vibrator records the duration of the last vibrate call: 300 goes in and 300
		// comes back.
		assertEquals(300, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test
	public void dialogBoxReportsThePressedButton() throws Exception {
		assertTrue(call(device, "dialogBox", "Save", "Save it?", new String[] {"Yes", "No", "Later"}).getAsBool());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Save it?", shadowOf(dialog).getMessage());
		// With three labels, the second one sits on the negative button and the third on the
		// neutral button, whose press is reported as index 2 with DIALOG_BOX.
		assertEquals("No", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// Runs the work posted to the main thread, so the event sent after the click is recorded
		// before lastEvent reads it.
		shadowOf(Looper.getMainLooper()).idle();
		assertArrayEquals(new String[] {"2", "DIALOG_BOX"}, AirHost.lastEvent(device));
	}

	@Test
	public void restartSchedulesTheLaunchIntent() throws Exception {
		// Registers this activity as the launcher, so the launch intent that restartApplication
		// schedules names Activity.
		AirHost.addLauncher(activity);
		assertTrue(call(device, "restartApplication").getAsBool());
		AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		// Unwraps in two steps: the alarm shadow gives the next alarm, and the PendingIntent
		// shadow gives the intent saved in it.
		Intent launched = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
		assertEquals(Activity.class.getName(), launched.getComponent().getClassName());
	}

	@Test
	public void createSMSStartsAChooser() throws Exception {
		assertTrue(call(device, "createSMS", new String[] {"555", "556"}, "Hi").getAsBool());
		// The started activity is a chooser, and the real SMS intent travels inside it as
		// EXTRA_INTENT.
		Intent sms = shadowOf(activity.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The two recipients are joined with a semicolon into one smsto URI.
		assertEquals(Uri.fromParts("smsto", "555;556", null), sms.getData());
		assertEquals("Hi", sms.getStringExtra("sms_body"));
	}

	@Test
	public void createMailStartsAChooser() throws Exception {
		assertTrue(call(device, "createMail", new String[] {"a@b.c"}, "Subject", "Body").getAsBool());
		Intent mail = shadowOf(activity.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] {"a@b.c"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Body", mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void mistypedArgumentsGiveFalse() throws Exception {
		// A plain string instead of a String array of recipients, a missing body argument, and a
		// text duration each make the call return false.
		assertFalse(call(device, "createSMS", "555", "Hi").getAsBool());
		assertFalse(call(device, "createMail", new String[] {"a@b.c"}, "Subject").getAsBool());
		assertFalse(call(device, "vibrate", "long").getAsBool());
	}

	@Test
	public void canSendOnlyWithAnAppForIt() throws Exception {
		// With no app registered, both checks are false. Registering a resolver for a mailto
		// SENDTO intent turns on canSendMail but not canSendSMS, so the two checks resolve
		// different intents.
		assertFalse(call(device, "canSendSMS").getAsBool());
		assertFalse(call(device, "canSendMail").getAsBool());
		ResolveInfo mailApp = new ResolveInfo();
		mailApp.activityInfo = new ActivityInfo();
		mailApp.activityInfo.packageName = "com.example.mail";
		mailApp.activityInfo.name = "Compose";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "", null)), mailApp);
		assertTrue(call(device, "canSendMail").getAsBool());
		assertFalse(call(device, "canSendSMS").getAsBool());
	}
}
