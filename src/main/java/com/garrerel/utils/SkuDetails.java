/*
 * Wraps the parsed details JSON and reads each field on request.
 */
package com.garrerel.utils;

import org.json.JSONException;
import org.json.JSONObject;

/** A product's details, from the billing service's details JSON. */
public class SkuDetails {
	private final JSONObject details;

	public SkuDetails(String json) throws JSONException {
		details = new JSONObject(json);
	}

	public String getSku() {
		// Every getter returns an empty string when its key is missing.
		return details.optString("productId");
	}

	public String getType() {
		return details.optString("type");
	}

	public String getPrice() {
		return details.optString("price");
	}

	public String getTitle() {
		return details.optString("title");
	}

	public String getDescription() {
		return details.optString("description");
	}
}
