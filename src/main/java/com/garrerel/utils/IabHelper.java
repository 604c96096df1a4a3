/*
 * Shared state links the steps. startSetup binds the billing service, and service is set only once
 * onServiceConnected runs. queryInventory, launchPurchaseFlow and consume call service directly,
 * so they need setup to have finished. launchPurchaseFlow stores the request code and listener,
 * and handleActivityResult later matches and calls them. dispose unbinds and clears service.
 */
package com.garrerel.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the Play Store's in-app billing service, version 3, bound through its AIDL interface.
 * Every purchase's signature is verified against the public key given to the constructor (RSA,
 * SHA1withRSA, over the purchase JSON); one that fails is not accepted. Asynchronous calls run on
 * a worker thread and call their listener on the main thread.
 */
public class IabHelper {
	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public interface OnConsumeMultiFinishedListener {
		void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results);
	}

	private static final String TAG = "IabHelper";
	/**
	 * Every service call passes this version. ITEM_TYPE restricts all calls to in-app items.
	 */
	private static final int API_VERSION = 3;
	private static final String ITEM_TYPE = "inapp";

	private final Context context;
	private final String base64PublicKey;
	/**
	 * Worker threads post their listener calls through this handler, so the listeners run on the
	 * main thread.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Null before onServiceConnected, after onServiceDisconnected and after dispose.
	 */
	private IInAppBillingService service;
	private ServiceConnection connection;
	/**
	 * Set by launchPurchaseFlow; handleActivityResult compares incoming codes against it.
	 */
	private int requestCode;
	private OnIabPurchaseFinishedListener purchaseListener;

	public IabHelper(Context ctx, String base64PublicKey) {
		context = ctx.getApplicationContext();
		this.base64PublicKey = base64PublicKey;
	}

	/** Binds the billing service and reports whether it supports in-app items. */
	public void startSetup(final OnIabSetupFinishedListener listener) {
		connection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder binder) {
				service = IInAppBillingService.Stub.asInterface(binder);
				// Result code 3 is kept if asInterface returns null.
				IabResult result = new IabResult(3, "Billing service unavailable");
				try {
					if (service != null) {
						int response = service.isBillingSupported(API_VERSION, context.getPackageName(), ITEM_TYPE);
						// A response of 0 means setup succeeded; any other code is passed on
						// unchanged with the failure text.
						result = new IabResult(response, (response == 0) ? "Setup successful" : "Billing v3 not supported");
					}
				} catch (Exception ex) {
					Log.w(TAG, "Exception while setting up: " + ex.toString());
					// -1001 is the helper's own code for a failed remote call.
					result = new IabResult(-1001, "Remote exception while setting up");
				}
				Log.i(TAG, "Setup finished: " + result);
				listener.onIabSetupFinished(result);
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				// Only service is cleared. The connection stays set, so dispose still unbinds it.
				service = null;
			}
		};
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		// Setting the package makes the intent explicit, as bindService requires on newer Android
		// versions.
		intent.setPackage("com.android.vending");
		if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
			// The connection is cleared so dispose does not unbind. The listener is then called on
			// the caller's thread.
			connection = null;
			listener.onIabSetupFinished(new IabResult(3, "Billing service unavailable on device"));
		}
	}

	public void dispose() {
		if (connection != null) {
			// Clearing the connection makes a second dispose skip the unbind.
			context.unbindService(connection);
			connection = null;
		}
		service = null;
	}

	/** The verified purchases owned and, when asked, the details of the given skus. */
	public Inventory queryInventory(boolean querySkuDetails, List<String> moreSkus) throws Exception {
		Inventory inventory = new Inventory();
		// check throws on any nonzero response code. A null continuation token asks for the
		// purchases from the start.
		Bundle owned = check(service.getPurchases(API_VERSION, context.getPackageName(), ITEM_TYPE, null));
		List<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
		List<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
		// Purchase data and signatures are paired by index.
		for (int i = 0; i < data.size(); i++) {
			Purchase purchase = new Purchase(data.get(i), signatures.get(i));
			// A purchase that fails verification is logged and left out, so hasPurchase is false
			// for its sku.
			if (verify(purchase)) {
				inventory.addPurchase(purchase);
			} else {
				Log.w(TAG, "Purchase signature verification failed for sku " + purchase.getSku());
			}
		}
		// Details are queried only when asked for and the sku list is non-empty.
		if (querySkuDetails && moreSkus != null && !moreSkus.isEmpty()) {
			Bundle query = new Bundle();
			// Copied because putStringArrayList takes an ArrayList.
			query.putStringArrayList("ITEM_ID_LIST", new ArrayList<String>(moreSkus));
			Bundle details = check(service.getSkuDetails(API_VERSION, context.getPackageName(), ITEM_TYPE, query));
			for (String json : details.getStringArrayList("DETAILS_LIST")) {
				inventory.addSkuDetails(new SkuDetails(json));
			}
		}
		return inventory;
	}

	public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreSkus,
			final QueryInventoryFinishedListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// This success result is replaced on any exception, and the inventory then stays
				// null.
				IabResult result = new IabResult(0, "Inventory refresh successful");
				Inventory inventory = null;
				try {
					inventory = queryInventory(querySkuDetails, moreSkus);
				} catch (Exception ex) {
					Log.w(TAG, "Exception while refreshing inventory: " + ex.toString());
					result = new IabResult(-1003, "Error refreshing inventory");
				}
				final IabResult finalResult = result;
				final Inventory finalInventory = inventory;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onQueryInventoryFinished(finalResult, finalInventory);
					}
				});
			}
		}).start();
	}

	/** Opens the store's purchase screen; its answer comes back through handleActivityResult. */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String payload) {
		try {
			// The payload is handed to the store with the buy request.
			Bundle buy = service.getBuyIntent(API_VERSION, context.getPackageName(), sku, ITEM_TYPE, payload);
			int response = buy.getInt("RESPONSE_CODE");
			if (response != 0) {
				// A nonzero response reports that code at once with a null purchase, and no screen
				// opens.
				listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item " + sku), null);
				return;
			}
			PendingIntent intent = buy.getParcelable("BUY_INTENT");
			// Stored before the screen starts so handleActivityResult can match the answer.
			this.requestCode = requestCode;
			purchaseListener = listener;
			act.startIntentSenderForResult(intent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
		} catch (Exception ex) {
			Log.w(TAG, "Exception while launching purchase flow: " + ex.toString());
			// -1004 covers both a failed buy-intent request and a screen that could not be
			// started.
			listener.onIabPurchaseFinished(new IabResult(-1004, "Failed to send intent"), null);
		}
	}

	/** false for another request code; otherwise reports the purchase flow's outcome. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != this.requestCode) {
			return false;
		}
		// Null data gives 6. A missing RESPONSE_CODE extra gives 0, so RESULT_OK with no extra is
		// read as a purchase.
		int response = (data == null) ? 6 : data.getIntExtra("RESPONSE_CODE", 0);
		IabResult result;
		Purchase purchase = null;
		if (resultCode == Activity.RESULT_OK && response == 0) {
			try {
				// If this constructor throws, purchase stays null and the result is -1002.
				purchase = new Purchase(data.getStringExtra("INAPP_PURCHASE_DATA"),
						data.getStringExtra("INAPP_DATA_SIGNATURE"));
				// A purchase that fails verification still reaches the listener, with code -1003.
				result = verify(purchase) ? new IabResult(0, "Success")
						: new IabResult(-1003, "Signature verification failed for sku " + purchase.getSku());
			} catch (Exception ex) {
				Log.w(TAG, "Exception while reading purchase data: " + ex.toString());
				result = new IabResult(-1002, "Failed to parse purchase data");
			}
		} else if (resultCode == Activity.RESULT_CANCELED) {
			result = new IabResult(-1005, "User canceled");
		} else {
			// For example, RESULT_OK with response 7 reports 7, while an unknown result code with
			// response 0 reports -1006.
			result = new IabResult((response == 0) ? -1006 : response, "Problem purchasing item");
		}
		Log.i(TAG, "Purchase finished: " + result);
		// purchaseListener is whatever the last launchPurchaseFlow set.
		purchaseListener.onIabPurchaseFinished(result, purchase);
		return true;
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs on the worker thread; only the listener call moves to the main thread.
				final IabResult result = consume(purchase);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onConsumeFinished(purchase, result);
					}
				});
			}
		}).start();
	}

	public void consumeAsync(final List<Purchase> purchases, final OnConsumeMultiFinishedListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final List<IabResult> results = new ArrayList<IabResult>();
				// Purchases are consumed one at a time in list order, so results line up with
				// purchases by index.
				for (Purchase purchase : purchases) {
					results.add(consume(purchase));
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onConsumeMultiFinished(purchases, results);
					}
				});
			}
		}).start();
	}

	private IabResult consume(Purchase purchase) {
		try {
			// Consumption goes by the purchase token, not the sku.
			int response = service.consumePurchase(API_VERSION, context.getPackageName(), purchase.getToken());
			return new IabResult(response, ((response == 0) ? "Consumed sku " : "Error consuming sku ") + purchase.getSku());
		} catch (Exception ex) {
			Log.w(TAG, "Exception while consuming: " + ex.toString());
			return new IabResult(-1001, "Remote exception while consuming sku " + purchase.getSku());
		}
	}

	private static Bundle check(Bundle bundle) {
		if (bundle.getInt("RESPONSE_CODE") != 0) {
			// The code travels in the exception message, which queryInventoryAsync logs before
			// reporting -1003.
			throw new IllegalStateException("Billing service response " + bundle.getInt("RESPONSE_CODE"));
		}
		return bundle;
	}

	/** RSA, SHA1withRSA over the purchase JSON, against the public key; false on any failure. */
	private boolean verify(Purchase purchase) {
		try {
			// The key is decoded and rebuilt on every verification.
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initVerify(key);
			// The signature covers the UTF-8 bytes of the JSON string exactly as received.
			signature.update(purchase.json.getBytes("UTF-8"));
			return signature.verify(Base64.decode(purchase.signature, Base64.DEFAULT));
		} catch (Exception ex) {
			Log.w(TAG, "Signature verification failed: " + ex.toString());
			return false;
		}
	}
}
