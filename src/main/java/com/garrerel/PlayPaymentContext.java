/*
 * Connects an AIR native-extension context to in-app billing through IabHelper. The functions from
 * getFunctions call init, queryInventory, purchase, consume and getDetails, and the listener
 * callbacks send outcomes back with dispatchStatusEventAsync. init must run first; the function
 * classes check isFunctional, which turns true only after setup succeeds. The latest inventory is
 * cached and shared by getDetails, consume and the callbacks, and the static instance lets
 * PurchaseActivity reach the helper.
 */
package com.garrerel;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.garrerel.utils.IabHelper;
import com.garrerel.utils.IabResult;
import com.garrerel.utils.Inventory;
import com.garrerel.utils.Purchase;
import com.garrerel.utils.SkuDetails;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class PlayPaymentContext extends FREContext 
	implements IabHelper.OnIabPurchaseFinishedListener, 
			IabHelper.OnIabSetupFinishedListener, 
			IabHelper.QueryInventoryFinishedListener, 
			IabHelper.OnConsumeFinishedListener, 
			IabHelper.OnConsumeMultiFinishedListener {
	/**
	 * Each new context replaces the static instance, so getInstance returns the most recently
	 * constructed one.
	 */
	public PlayPaymentContext() {
		instance = this;
	}
	public static PlayPaymentContext getInstance() {
		return instance;
	}
	public IabHelper getHelper() {
		return helper;
	}
	
	/**
	 * Setup finishes later in onIabSetupFinished. random is assigned only after startSetup
	 * returns, so if startSetup throws, generatePayload later fails.
	 */
	public void init(String key, String _identifier) throws Exception {
		identifier = _identifier;
		Context context = getActivity();
		helper = new IabHelper(context, key);
		helper.startSetup(this);
		random = new SecureRandom();			
	}
	public Boolean isFunctional() {
		return functional;
	}
	/**
	 * skus is kept so onQueryInventoryFinished can send one status event per requested id.
	 */
	public void queryInventory(List<String> _ids) {
		skus = _ids;
		helper.queryInventoryAsync(true, _ids, this);
	}
	public SkuDetails getDetails(String id) {
		return (inventory == null)?null:inventory.getSkuDetails(id);
	}
	/**
	 * pendingSku is the sku onIabPurchaseFinished reports when the billing callback carries no
	 * purchase.
	 */
	public void purchase(String id) throws Exception {
		String payload = generatePayloadString(id);
		Intent i = new Intent(getActivity().getApplicationContext(),
				PurchaseActivity.class);
		i.putExtra("sku", id);
		i.putExtra("payload", payload);
		getActivity().startActivity(i);
		pendingSku = id;
	}
	/**
	 * Needs a completed query; with no inventory cached, getPurchase throws NullPointerException,
	 * which PlayPayment_consume logs. A purchase is consumed only when its state is 0; otherwise
	 * no event is sent.
	 */
	public void consume(String id) {
		Log.i("PlayPaymentContext", "Will consume item with id: " + id);
		Purchase purchase = inventory.getPurchase(id);
		if (purchase != null && purchase.getPurchaseState() == 0) {
			helper.consumeAsync(purchase, this);
		}
	}
	/**
	 * Base64.DEFAULT wraps long output and ends with a newline, so the payload string ends in a
	 * line break.
	 */
	private String generatePayloadString(String sku) throws Exception {
		byte[] payload = generatePayload(sku);
		StringBuilder bld = new StringBuilder();
		for (byte b : payload) {
			bld.append((Integer.toString((b < 0) ? b+256 : b, 10)) + " ");
		}
		return Base64.encodeToString(payload, Base64.DEFAULT);
	}
	
	/**
	 * The key is the 16-byte MD5 of the sku, '@', the package name and a fixed suffix, giving each
	 * sku its own AES-128 key. The plaintext joins with colons a random seed below 2^90 in base 32
	 * (up to 18 digits), the identifier, and Unix seconds in base 32, where 1,000,000,000 becomes
	 * tplig0.
	 */
	private byte[] generatePayload(String sku) throws Exception {
		String packageName = getActivity().getPackageName();
		String pass = sku + "@" + packageName + "Secret";
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		byte key[] = md5.digest(pass.getBytes("US-ASCII"));
		byte iv[] = new byte[16];
		String seed = new BigInteger(90, random).toString(32);
		String timestamp = 
				BigInteger.valueOf(System.currentTimeMillis()/1000).toString(32);
		byte[] message = (":" + seed + ":" + identifier + ":" +
					timestamp + ":").getBytes("US-ASCII");
		@SuppressWarnings("static-access")
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		SecretKeySpec aesKey = new SecretKeySpec(key, "AES");
		IvParameterSpec ivs = new IvParameterSpec(iv);
		// PKCS5 padding always adds at least one byte, so a 40-byte message encrypts to 48 bytes
		// and a 48-byte one to 64.
		cipher.init(Cipher.ENCRYPT_MODE, aesKey, ivs);
		ByteArrayOutputStream byteStr = new ByteArrayOutputStream();
		CipherOutputStream cipherStr = new CipherOutputStream(byteStr, cipher);
		cipherStr.write(message);
		cipherStr.flush();
		// close runs the cipher's final step, which writes the padded last block; reading byteStr
		// before it would miss that block.
		cipherStr.close();
		return byteStr.toByteArray();
	}

	@Override
	public void dispose() {
		if (helper != null) {
			helper.dispose();
		}
		Log.i("PlayPaymentContext", "Disposed");
	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		functionMap.put("consume", new PlayPayment_consume());
		functionMap.put("init", new PlayPayment_init());
		functionMap.put("purchase", new PlayPayment_purchase());
		functionMap.put("read", new PlayPayment_read());
		functionMap.put("request", new PlayPayment_request());
		return functionMap;
	}

	@Override
	public void onIabSetupFinished(IabResult result) {
							
        // A failed setup leaves functional false, so every gated function keeps returning false.
        if (result.isSuccess() == false) {
        	Log.w("PlayPaymentContext", "Problem setting up In-app Billing: "  + 
        			result );          	        	
        } else {
        	functional = true;
        }
	}

	@Override
	public void onQueryInventoryFinished(IabResult result, 
			Inventory _inventory) {
		
		inventory = _inventory;
		List<Purchase> pendingPurchases = new ArrayList<Purchase>();
		// The cache is replaced even when _inventory is null. An id gets PRODUCT_INFO_SUCCESS only
		// when its details exist and carry the same sku; owned purchases of those ids are
		// collected.
		for (String id : skus) {
			if (inventory == null) {
	        	Log.w("PlayPaymentContext", "Failed to receive inventory item \"" + 
	        			id + "\" data; inventory is null. IabResult: " +  
	        			result.getMessage());        	        		
		        dispatchStatusEventAsync(id, "PRODUCT_INFO_INVALID_ID");
			} else {
				SkuDetails detail = inventory.getSkuDetails(id);
				if (detail == null || id.equals(detail.getSku()) == false) {
					Log.w("PlayPaymentContext", "Failed to receive inventory item \"" + 
							id + "\" data. IabResult: " +  
							result.getMessage());
					dispatchStatusEventAsync(id, "PRODUCT_INFO_INVALID_ID");
				} else {
					Log.i("PlayPaymentContext", "Successfully received inventory item \"" + 
							id + "\" data. IabResult: " +  
		        			result.getMessage());
					dispatchStatusEventAsync(id, "PRODUCT_INFO_SUCCESS");
		        	if (inventory.hasPurchase(id)) {
		        		pendingPurchases.add(inventory.getPurchase(id));
		        	}
				}				
			}			
		}
        // Owned items are consumed together after every query, including when the list is empty.
        helper.consumeAsync(pendingPurchases, this);
        
	}
	@Override
	public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
				
		String sku;
		if (purchase != null) {
			sku = purchase.getSku();
		} else {
			sku = pendingSku;
		}
	
		Log.i("PlayPaymentContext", "Purchase completed with state: " +
				result.toString() + " sku is: " + sku);			
		
		// Refreshes the cache synchronously for this sku so a later consume can find the purchase;
		// on failure only a warning is logged and the old inventory stays.
		try {
			List<String> list = new ArrayList<String>(1);
			list.add(sku);		
			inventory = helper.queryInventory(false, list);
		} catch (Exception ex) {
			Log.w("PlayPaymentContext", "Failed to refresh inventory item " +
					((sku==null)?"null":sku) + " after purchase");	
		}
		
		// Success events carry sku#token, so sku gem with token t1 gives gem#t1; failures carry
		// only the sku with DENIED.
		if (result.isSuccess()) {
			dispatchStatusEventAsync(purchase.getSku() + "#" + 
					purchase.getToken(), "TRANSACTION_STATE_PURCHASED");
        } else {
        	if (purchase != null) {
        		dispatchStatusEventAsync(purchase.getSku(), "DENIED");
        	} else {
        		dispatchStatusEventAsync(pendingSku, "DENIED");
        	}			
        }
		pendingSku = null;
	}

    @Override
    public void onConsumeFinished(Purchase purchase, IabResult result) {
        // Sent for every consume result, successful or not, with nothing after the '#'.
        dispatchStatusEventAsync(purchase.getSku() + "#", "VERIFIED_TRANSACTION_FINISHED");
        Log.d("PlayPaymentContext", "Consumed item: " + purchase.getSku() + " with result: " + result.toString());           
    }
    
    @Override
    public void onConsumeMultiFinished(List<Purchase> purchases,
			List<IabResult> results) {
        Log.d("PlayPaymentContext", "Consumed items with result: " + results.toString());                       
	}
   
	private List<String> skus;
	private Inventory inventory = null;
	private IabHelper helper;
	private Boolean functional = false;
	private static PlayPaymentContext instance = null; 
	private SecureRandom random;
	private String identifier;
	/**
	 * Sku of the purchase in flight; cleared when its callback finishes.
	 */
	private String pendingSku;
}
