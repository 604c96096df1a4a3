/*
 * Two maps keyed by sku, filled by IabHelper through the package-private adders and read through
 * the public getters.
 */
package com.garrerel.utils;

import java.util.HashMap;
import java.util.Map;

/** The products' details and the verified purchases owned, by sku. */
public class Inventory {
	private final Map<String, SkuDetails> details = new HashMap<String, SkuDetails>();
	private final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

	public SkuDetails getSkuDetails(String sku) {
		return details.get(sku);
	}

	public boolean hasPurchase(String sku) {
		return purchases.containsKey(sku);
	}

	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}

	void addSkuDetails(SkuDetails detail) {
		details.put(detail.getSku(), detail);
	}

	/**
	 * A second purchase with the same sku replaces the first.
	 */
	void addPurchase(Purchase purchase) {
		purchases.put(purchase.getSku(), purchase);
	}
}
