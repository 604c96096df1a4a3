package com.garrerel;

import static com.garrerel.AirHost.call;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.adobe.fre.FREContext;
import com.android.vending.billing.InAppBillingStore;
import com.belnezo.util.AssetsZipUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentSenderRequest;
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
	public void playPayment() throws Exception {
		InAppBillingStore store = new InAppBillingStore(activity);
		store.addProduct("gems100", "inapp", "$0.99", "100 gems", "A bag of 100 gems");
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName("com.android.vending", "InAppBillingService"), store);
		FREContext payment = AirHost.load("com.garrerel.PlayPaymentExt", null);
		call(payment, "init", "<the app's public key>", "player-1");
		shadowOf(Looper.getMainLooper()).idle();
		call(payment, "request", (Object) new String[] {"gems100", "gems500"});
		for (int i = 0; i < 100 && payment.statusEvents.size() < 2; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		call(payment, "read", "gems100");
		call(payment, "purchase", "gems100");
		Activity purchase = Robolectric.buildActivity(PurchaseActivity.class, shadowOf(activity).getNextStartedActivity()).create().get();
		IntentSenderRequest request = shadowOf(purchase).getLastIntentSenderRequest();
		request.send();
		Activity screen = Robolectric.buildActivity(InAppBillingStore.PurchaseScreen.class,
				shadowOf(activity.getApplication()).getNextStartedActivity()).create().get();
		shadowOf(purchase).callOnActivityResult(request.requestCode, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		call(payment, "consume", "gems100");
	}
}
