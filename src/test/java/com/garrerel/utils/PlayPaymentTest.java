/*
 * Tests the Play billing extension against InAppBillingStore, a test billing service that holds
 * products and purchases. The tests cover product requests, purchases with their activity result,
 * and consumption. init binds the store for the billing intent and then calls AIR's init; without
 * that binding, request, purchase and consume are refused. Query results come from worker threads
 * that post to the main looper, so tests wait for them with await. Purchases run through
 * PurchaseActivity, which the tests build from the intent the context starts.
 */
package com.garrerel.utils;

import static com.garrerel.AirHost.call;
import static com.garrerel.AirHost.lastEvent;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.android.vending.billing.InAppBillingStore;
import com.garrerel.AirHost;
import com.garrerel.PlayPaymentContext;
import com.garrerel.PurchaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentSenderRequest;

@RunWith(RobolectricTestRunner.class)
public class PlayPaymentTest {
	/**
	 * One purchase record of the gem product with token t1; the purchase event joins the two as
	 * gem#t1.
	 */
	private static final String GEM = "{\"productId\":\"gem\",\"purchaseToken\":\"t1\",\"purchaseState\":0}";
	private Activity activity;
	private InAppBillingStore store;
	private FREContext payment;

	@Before
	public void setUp() throws Exception {
		activity = AirHost.start();
		store = new InAppBillingStore(activity);
		store.addProduct("gem", "inapp", "$0.99", "Gem", "A shiny gem");
		payment = AirHost.load("com.garrerel.PlayPaymentExt", null);
	}

	/** The host's part hands the store to bindService; then AIR's init. */
	private void init() throws Exception {
		// Only this action and package resolve to the store. The key given to init is not a real
		// key, and the tests expect signature checks on store data to fail.
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName("com.android.vending", "Billing"), store);
		call(payment, "init", "not-a-key", "player");
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Worker threads post to the main looper: idle it until the events are there. */
	private void await(int events) throws InterruptedException {
		// Polls up to 500 times, 10 ms apart (about 5 seconds), idling the looper each time, and
		// stops once the wanted number of events is present. A timeout is left for the asserts
		// that follow to catch.
		for (int i = 0; i < 500 && payment.statusEvents.size() < events; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void withoutBillingServiceCallsAreRefused() throws Exception {
		call(payment, "init", "not-a-key", "player");
		shadowOf(Looper.getMainLooper()).idle();
		// Without the binding, all three calls return false.
		assertFalse(call(payment, "request", "gem").getAsBool());
		assertFalse(call(payment, "purchase", "gem").getAsBool());
		assertFalse(call(payment, "consume", "gem").getAsBool());
	}

	@Test
	public void requestReportsEachIdAndReadGivesItsDetails() throws Exception {
		init();
		// rock is not in the store, so it is reported with PRODUCT_INFO_INVALID_ID after gem's
		// success, in the order requested.
		assertTrue(call(payment, "request", (Object) new String[] {"gem", "rock"}).getAsBool());
		await(2);
		assertArrayEquals(new String[] {"gem", "PRODUCT_INFO_SUCCESS"}, payment.statusEvents.get(0));
		assertArrayEquals(new String[] {"rock", "PRODUCT_INFO_INVALID_ID"}, payment.statusEvents.get(1));
		FREObject detail = call(payment, "read", "gem");
		assertEquals("$0.99", detail.getProperty("price").getAsString());
		assertEquals("A shiny gem", detail.getProperty("description").getAsString());
	}

	@Test
	public void ownedPurchaseWithFailingSignatureIsNotInTheInventory() throws Exception {
		store.addPurchase("gem");
		init();
		call(payment, "request", "gem");
		await(1);
		assertArrayEquals(new String[] {"gem", "PRODUCT_INFO_SUCCESS"}, lastEvent(payment));
		// The gem is owned in the store, but its signature fails, so the helper's inventory leaves
		// it out.
		assertFalse(((PlayPaymentContext) payment).getHelper().queryInventory(false, null).hasPurchase("gem"));
	}

	/** AIR's purchase, then the system's part: PurchaseActivity starts and launches the store's screen. */
	private Activity startPurchase() throws Exception {
		init();
		assertTrue(call(payment, "purchase", "gem").getAsBool());
		// Builds PurchaseActivity from the intent that purchase started.
		return Robolectric.buildActivity(PurchaseActivity.class, shadowOf(activity).getNextStartedActivity()).create().get();
	}

	@Test
	public void unpaidPurchaseEndsDenied() throws Exception {
		Activity purchase = startPurchase();
		IntentSenderRequest request = shadowOf(purchase).getLastIntentSenderRequest();
		// Sending the recorded intent sender opens the store's purchase screen. Its result is
		// handed back under the same request code, and an unpaid purchase ends DENIED and finishes
		// the activity.
		request.send();
		Activity screen = Robolectric.buildActivity(InAppBillingStore.PurchaseScreen.class,
				shadowOf(activity.getApplication()).getNextStartedActivity()).create().get();
		shadowOf(purchase).callOnActivityResult(request.requestCode, shadowOf(screen).getResultCode(),
				shadowOf(screen).getResultIntent());
		assertArrayEquals(new String[] {"gem", "DENIED"}, lastEvent(payment));
		assertTrue(purchase.isFinishing());
	}

	@Test
	public void purchaseWithFailingSignatureEndsDeniedAndOtherRequestsAreLeft() throws Exception {
		Activity purchase = startPurchase();
		Intent data = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", GEM)
				.putExtra("INAPP_DATA_SIGNATURE", "c2lnbmF0dXJl");
		// A result under another request code is ignored and the activity stays open; only the
		// result under 10001 ends the purchase.
		shadowOf(purchase).callOnActivityResult(7, Activity.RESULT_OK, data);
		assertFalse(purchase.isFinishing());
		shadowOf(purchase).callOnActivityResult(10001, Activity.RESULT_OK, data);
		assertArrayEquals(new String[] {"gem", "DENIED"}, lastEvent(payment));
		assertTrue(purchase.isFinishing());
	}

	@Test
	public void verifiedPurchaseIsReportedPurchased() throws Exception {
		init();
		((PlayPaymentContext) payment).onIabPurchaseFinished(new IabResult(0, "Success"), new Purchase(GEM, "verified"));
		// Calling the finish callback directly with a Purchase whose signature is verified
		// bypasses the store, and the event joins product and token.
		assertArrayEquals(new String[] {"gem#t1", "TRANSACTION_STATE_PURCHASED"}, lastEvent(payment));
	}

	@Test
	public void consumeOfVerifiedPurchaseFinishes() throws Exception {
		Purchase owned = new Purchase(store.addPurchase("gem"), "verified");
		init();
		call(payment, "request", "gem");
		await(1);
		Inventory inventory = new Inventory();
		inventory.addPurchase(owned);
		((PlayPaymentContext) payment).onQueryInventoryFinished(new IabResult(0, "OK"), inventory);
		// The query callback received a hand-built inventory holding the verified purchase, so
		// consume finds the gem; its event, the third, ends in # with no token.
		assertTrue(call(payment, "consume", "gem").getAsBool());
		await(3);
		assertArrayEquals(new String[] {"gem#", "VERIFIED_TRANSACTION_FINISHED"}, lastEvent(payment));
		assertEquals(8, store.consumePurchase(3, activity.getPackageName(), owned.getToken()));
	}
}
