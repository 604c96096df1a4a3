/*
 * Parses the purchase JSON once, keeping the raw string and signature for IabHelper's
 * verification.
 */
package com.garrerel.utils;

import org.json.JSONException;
import org.json.JSONObject;

/** A purchase, from the billing service's purchase JSON and its signature. */
public class Purchase {
	final String json;
	final String signature;
	private final String sku;
	private final String token;
	private final int purchaseState;

	public Purchase(String json, String signature) throws JSONException {
		// Invalid JSON throws JSONException before any field is set.
		JSONObject object = new JSONObject(json);
		this.json = json;
		this.signature = signature;
		// A missing key gives an empty string, or 0 for purchaseState.
		sku = object.optString("productId");
		token = object.optString("purchaseToken");
		purchaseState = object.optInt("purchaseState");
	}

	public String getSku() {
		return sku;
	}

	public String getToken() {
		return token;
	}

	public int getPurchaseState() {
		return purchaseState;
	}
}
