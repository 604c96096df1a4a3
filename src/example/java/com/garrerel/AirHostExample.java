package com.garrerel;

import static com.garrerel.AirHost.call;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.provider.Settings;

import com.adobe.fre.FREContext;
import com.belnezo.util.AssetsZipUtils;
import com.facebook.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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
	public void facebook() throws Exception {
		Session.addAccount("token-ann", "1001", "Ann Lee");
		Session.signInOnDevice("token-ann");
		FREContext facebook = AirHost.load("com.garrerel.FacebookUtils", null);
		call(facebook, "login", (Object) new String[] {"publish_actions"});
		shadowOf(Looper.getMainLooper()).idle();
		call(facebook, "getUserData");
		call(facebook, "presentDialog", "feed", new String[] {"message", "Hello from AIR"});
		shadowOf(Looper.getMainLooper()).idle();
		call(facebook, "logout", true);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
