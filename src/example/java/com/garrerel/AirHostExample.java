package com.garrerel;

import static com.garrerel.AirHost.call;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.provider.Settings;

import com.adobe.fre.FREContext;
import com.amazon.ags.api.achievements.AchievementsClient;
import com.belnezo.util.AssetsZipUtils;
import com.garrerel.googlegameservices.GoogleSignInActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The AIR host example: does AIR's part under Robolectric (an activity, each extension loaded
 * by its initializer class, functions called by name) and prints every return value and
 * status event. Run it with: mvn -B test -Dtest=AirHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class AirHostExample {
	private Activity activity;

	@Before
	public void startAir() throws Exception {
		activity = AirHost.start();
		AirHost.addLauncher(activity);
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
		FREContext device = AirHost.load("com.garrerel.Device", null);
		for (String function : new String[] {"deviceModel", "systemVersion", "totalRAM", "uniqueIdentifier",
				"language", "localization", "canSendSMS", "canSendMail"}) {
			call(device, function);
		}
		call(device, "log", "hello from AIR");
		call(device, "vibrate", 200);
		call(device, "createSMS", new String[] {"5550100", "5550101"}, "See you at eight");
		call(device, "createMail", new String[] {"ann@example.com"}, "Hello", "See you at eight");
		call(device, "dialogBox", "Save", "Save the game?", new String[] {"Yes", "No", "Later"});
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		call(device, "restartApplication");
	}

	@Test
	public void gamesServices() throws Exception {
		// The service's console defines the achievement.
		Games.Achievements.addToConsole("first_win", "First win", "Win once");
		AchievementsClient.addToConsole("first_win", "First win", "Win once");
		FREContext google = AirHost.load("com.garrerel.GamesServices", "google");
		call(google, "signIn", false);
		// The system starts the sign-in activity; the player signs in on its screen.
		Activity signIn = Robolectric.buildActivity(GoogleSignInActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		GoogleApiClient.signInPlayer("Ann");
		shadowOf(signIn).receiveResult(shadowOf(signIn).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		gamesCalls(google);
		FREContext amazon = AirHost.load("com.garrerel.GamesServices", "amazon");
		call(amazon, "signIn", false);
		gamesCalls(amazon);
	}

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
}
