// Stand-in for the Play Store's in-app billing service (version 3), which no registry serves.
// It keeps everything in memory: a product catalogue that the host's part fills, and the
// purchases owned. Its purchase screen answers unpaid (the buyer backs out), so nothing is owned
// unless a test's own call adds it. It holds no signing key: purchases carry an empty signature.
package com.android.vending.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class InAppBillingStore extends IInAppBillingService.Stub {
	private final Context context;
	private final Map<String, JSONObject> catalogue = new LinkedHashMap<String, JSONObject>();
	/** Purchase JSON by purchase token. */
	private final Map<String, JSONObject> owned = new LinkedHashMap<String, JSONObject>();

	public InAppBillingStore(Context context) {
		this.context = context.getApplicationContext();
	}

	/** The console's part: a product of the catalogue. */
	public synchronized void addProduct(String id, String type, String price, String title,
			String description) throws JSONException {
		catalogue.put(id, new JSONObject().put("productId", id).put("type", type).put("price", price)
				.put("title", title).put("description", description));
	}

	/** A test's own call: the buyer owns the product. Returns the purchase JSON. */
	public synchronized String addPurchase(String sku) throws JSONException {
		String token = UUID.randomUUID().toString();
		JSONObject purchase = new JSONObject().put("orderId", "order." + owned.size())
				.put("packageName", context.getPackageName()).put("productId", sku)
				.put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
				.put("purchaseToken", token);
		owned.put(token, purchase);
		return purchase.toString();
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type) {
		return (apiVersion >= 3 && ("inapp".equals(type) || "subs".equals(type))) ? 0 : 3;
	}

	@Override
	public synchronized Bundle getSkuDetails(int apiVersion, String packageName, String type,
			Bundle skusBundle) {
		ArrayList<String> details = new ArrayList<String>();
		for (String id : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
			JSONObject product = catalogue.get(id);
			if (product != null && type.equals(product.optString("type"))) {
				details.add(product.toString());
			}
		}
		Bundle result = response(0);
		result.putStringArrayList("DETAILS_LIST", details);
		return result;
	}

	@Override
	public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku,
			String type, String developerPayload) {
		if (!catalogue.containsKey(sku)) {
			return response(4);
		}
		for (JSONObject purchase : owned.values()) {
			if (sku.equals(purchase.optString("productId"))) {
				return response(7);
			}
		}
		Intent screen = new Intent(context, PurchaseScreen.class).putExtra("sku", sku);
		Bundle result = response(0);
		result.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, screen,
				PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
		return result;
	}

	@Override
	public synchronized Bundle getPurchases(int apiVersion, String packageName, String type,
			String continuationToken) {
		ArrayList<String> skus = new ArrayList<String>();
		ArrayList<String> data = new ArrayList<String>();
		ArrayList<String> signatures = new ArrayList<String>();
		if ("inapp".equals(type)) {
			for (JSONObject purchase : owned.values()) {
				skus.add(purchase.optString("productId"));
				data.add(purchase.toString());
				signatures.add("");
			}
		}
		Bundle result = response(0);
		result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
		result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
		result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
		return result;
	}

	/** 0 when consumed, 8 (item not owned) otherwise. */
	@Override
	public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		return (owned.remove(purchaseToken) != null) ? 0 : 8;
	}

	private static Bundle response(int code) {
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", code);
		return bundle;
	}

	/** The store's purchase screen: the buyer backs out, unpaid (1: user canceled). */
	public static class PurchaseScreen extends Activity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setResult(RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));
			finish();
		}
	}
}
