/*
 * Robolectric tests that drive each extension the way AIR would: startAir gives every test a fresh
 * activity, then each test loads an extension with AirHost.load and calls its functions by name
 * with AirHost.call. Where the real system would act, such as an alarm firing, a download
 * finishing, a sign-in screen or a purchase screen, the test plays that part through Robolectric
 * shadows and stub classes. Each such step is followed by idling the main looper, so that posted
 * callbacks and asynchronous status events run before the next call.
 */
package com.garrerel;

import static com.garrerel.AirHost.call;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.amazon.ags.api.achievements.AchievementsClient;
import com.android.vending.billing.InAppBillingStore;
import com.belnezo.util.AssetsZipUtils;
import com.facebook.Session;
import com.garrerel.DownloadManager.DownloadServiceCompleteReceiver;
import com.garrerel.googlegameservices.GoogleSignInActivity;
import com.garrerel.notifications.AlarmIntentService;
import com.garrerel.notifications.LocalNotificationIntentService;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentSenderRequest;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.Collections;

/**
 * The AIR host example: does AIR's part under Robolectric (an activity, each extension loaded
 * by its initializer class, functions called by name) and prints every return value and
 * status event. Run it with: mvn -B test -Dtest=AirHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class AirHostExample {
	/**
	 * The activity from AirHost.start, rebuilt before each test and used wherever the code under
	 * test needs a Context or system service.
	 */
	private Activity activity;

	@Before
	public void startAir() throws Exception {
		activity = AirHost.start();
		AirHost.addLauncher(activity);
		// A fixed ANDROID_ID is stored in the settings provider so the uniqueIdentifier call has a
		// value to read back.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
	}

	@Test
	public void assetsZipUtils() {
		System.out.println("assets zip: " + AssetsZipUtils.getAssetsZipPath(activity));
		System.out.println("asset: " + AssetsZipUtils.getAssetPath("level1.png"));
		System.out.println("assets base zip: " + AssetsZipUtils.getAssetsBaseZipPath(activity));
		System.out.println("asset base: " + AssetsZipUtils.getAssetBasePath("step1.png"));
	}

	@Test
	public void device() throws Exception {
		// Device.createContext ignores the type apart from logging it, so null is enough here.
		FREContext device = AirHost.load("com.garrerel.Device", null);
		for (String function : new String[] {"deviceModel", "systemVersion", "totalRAM", "uniqueIdentifier",
				"language", "localization", "canSendSMS", "canSendMail"}) {
			call(device, function);
		}
		call(device, "log", "hello from AIR");
		call(device, "vibrate", 200);
		// Device_createSMS joins these recipients into the address "5550100;5550101".
		call(device, "createSMS", new String[] {"5550100", "5550101"}, "See you at eight");
		call(device, "createMail", new String[] {"ann@example.com"}, "Hello", "See you at eight");
		// The three labels become the positive, negative and neutral buttons, so "Later" is the
		// neutral one.
		call(device, "dialogBox", "Save", "Save the game?", new String[] {"Yes", "No", "Later"});
		// Clicking "No", which sits at index 1, makes the dialog's listener dispatch code "1" with
		// level DIALOG_BOX.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The dialog delivers button clicks through a handler message, so the listener runs only
		// when the main looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
		// Called last because it ends with Process.killProcess on its own pid.
		call(device, "restartApplication");
	}

	@Test
	public void facebook() throws Exception {
		Session.addAccount("token-ann", "1001", "Ann Lee");
		Session.signInOnDevice("token-ann");
		FREContext facebook = AirHost.load("com.garrerel.FacebookUtils", null);
		// The cast makes the String array a single argument; without it, varargs would spread the
		// array into separate arguments.
		call(facebook, "login", (Object) new String[] {"publish_actions"});
		shadowOf(Looper.getMainLooper()).idle();
		call(facebook, "getUserData");
		call(facebook, "presentDialog", "feed", new String[] {"message", "Hello from AIR"});
		shadowOf(Looper.getMainLooper()).idle();
		call(facebook, "logout", true);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void notifications() throws Exception {
		FREContext notifications = AirHost.load("com.garrerel.NotificationService", null);
		call(notifications, "isSupported");
		// The schedule is built as an AIR Object whose start is a Date made from the current time
		// in milliseconds, passed as a double.
		FREObject data = new FREObject("Object", null);
		data.setProperty("id", FREObject.newObject("lives"));
		data.setProperty("message", FREObject.newObject("Your lives are full"));
		data.setProperty("badge_number", FREObject.newObject(1));
		data.setProperty("start", new FREObject("Date", new FREObject[] {FREObject.newObject((double) System.currentTimeMillis())}));
		data.setProperty("interval", FREObject.newObject("day"));
		call(notifications, "scheduleLocal", data);
		// The system's part: another app is in front when the alarm fires, then the user taps the notification.
		ActivityManager.RunningTaskInfo other = new ActivityManager.RunningTaskInfo();
		other.topActivity = new ComponentName("com.other.app", "Main");
		// With this task list, ActivityManager reports another app's activity as the top one.
		shadowOf(activity.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(other));
		// Firing the alarm by hand: the PendingIntent that scheduleLocal left with AlarmManager is
		// unwrapped, and its saved intent goes straight to AlarmIntentService.onReceive.
		new AlarmIntentService().onReceive(activity.getApplication(), shadowOf(shadowOf(activity.getSystemService(AlarmManager.class)).peekNextScheduledAlarm().operation).getSavedIntent());
		// The posted notification is looked up by tag "lives", the id property set above, and
		// notification id 0.
		Notification posted = shadowOf(activity.getSystemService(NotificationManager.class)).getNotification("lives", 0);
		System.out.println("notification: " + posted.extras.get(Notification.EXTRA_TITLE) + ": " + posted.extras.get(Notification.EXTRA_TEXT));
		Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
		// Tapping the notification: its content intent starts LocalNotificationIntentService with
		// flags 0 and start id 1.
		Robolectric.buildService(LocalNotificationIntentService.class, tap).create().startCommand(0, 1);
		call(notifications, "cancelLocal");
	}

	@Test
	public void downloads() throws Exception {
		FREContext downloads = AirHost.load("com.garrerel.DownloadManager.DownloadServiceManager", null);
		call(downloads, "initializeSession");
		call(downloads, "createDownloadTask", "level2", "https://example.com/level2.zip",
				new File(activity.getFilesDir(), "level2.zip").getPath());
		// Read before completion, so the properties show the system download as still pending.
		call(downloads, "getDownloadTaskProperties", "level2");
		// The system's part: the download finishes and DOWNLOAD_COMPLETE reaches the manifest's receiver.
		DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		// The shadow gives the first enqueued request id 0, which matches the 0L extra broadcast
		// below.
		shadowOf(shadowOf(manager).getRequest(0)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		// Registering the receiver at runtime lets the broadcast reach it inside Robolectric.
		activity.getApplication().registerReceiver(new DownloadServiceCompleteReceiver(),
				new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED);
		activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
		// Idling runs the receiver and delivers the status events it dispatches.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void gamesServices() throws Exception {
		// The service's console defines the achievement.
		Games.Achievements.addToConsole("first_win", "First win", "Win once");
		// The same achievement goes into the Amazon stub's console, so the Amazon half of the test
		// can submit it too.
		AchievementsClient.addToConsole("first_win", "First win", "Win once");
		// The context type picks the provider, "google" here and "amazon" below, against one
		// extension class.
		FREContext google = AirHost.load("com.garrerel.GamesServices", "google");
		call(google, "signIn", false);
		// The system starts the sign-in activity; the player signs in on its screen.
		Activity signIn = Robolectric.buildActivity(GoogleSignInActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		GoogleApiClient.signInPlayer("Ann");
		// The sign-in activity gets back, with RESULT_OK and no data, the result of the activity
		// it started for a result.
		shadowOf(signIn).receiveResult(shadowOf(signIn).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		gamesCalls(google);
		FREContext amazon = AirHost.load("com.garrerel.GamesServices", "amazon");
		call(amazon, "signIn", false);
		// The Amazon path needs no separate sign-in screen before the shared calls.
		gamesCalls(amazon);
	}

	/**
	 * Runs the same call sequence against either provider; the first idle lets sign-in finish, and
	 * the idle before signOut lets the leaderboard screen start.
	 */
	private static void gamesCalls(FREContext games) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		call(games, "submitAchievement", "first_win", 1);
		call(games, "getAchievements");
		call(games, "submitScore", "high", 1200);
		call(games, "getPlayerScore", "high", 2);
		call(games, "showLeaderboard", "high");
		shadowOf(Looper.getMainLooper()).idle();
		call(games, "signOut");
	}

	@Test
	public void playPayment() throws Exception {
		InAppBillingStore store = new InAppBillingStore(activity);
		store.addProduct("gems100", "inapp", "$0.99", "100 gems", "A bag of 100 gems");
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		// Any bindService for the billing intent with package com.android.vending now connects to
		// the store stub.
		shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName("com.android.vending", "InAppBillingService"), store);
		FREContext payment = AirHost.load("com.garrerel.PlayPaymentExt", null);
		call(payment, "init", "<the app's public key>", "player-1");
		// Idling delivers the service connection made during init.
		shadowOf(Looper.getMainLooper()).idle();
		// Only gems100 was added to the store, so gems500 tests an unknown product.
		call(payment, "request", (Object) new String[] {"gems100", "gems500"});
		// The reply is awaited by sleeping and idling up to 100 times at 10 ms each, about one
		// second at most, until two status events have arrived.
		for (int i = 0; i < 100 && payment.statusEvents.size() < 2; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		call(payment, "read", "gems100");
		call(payment, "purchase", "gems100");
		// Only create() is called on PurchaseActivity; that is enough for it to launch its
		// IntentSender for a result.
		Activity purchase = Robolectric.buildActivity(PurchaseActivity.class, shadowOf(activity).getNextStartedActivity()).create().get();
		IntentSenderRequest request = shadowOf(purchase).getLastIntentSenderRequest();
		request.send();
		// Sending the request starts the store's purchase screen, which is fetched from the
		// application's started activities.
		Activity screen = Robolectric.buildActivity(InAppBillingStore.PurchaseScreen.class,
				shadowOf(activity.getApplication()).getNextStartedActivity()).create().get();
		// The screen's result code and intent go back to PurchaseActivity under the original
		// request code, completing the purchase.
		shadowOf(purchase).callOnActivityResult(request.requestCode, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		call(payment, "consume", "gems100");
	}
}
