/*
 * Relays Playnomics placement callbacks to native code. initOffer builds one delegate per offer
 * id, preloads that offer's frame placement, and stores the delegate in a shared static table;
 * showOffer looks the delegate up and shows its placement with the delegate as the callback
 * target. The callbacks send event codes to the native onEvent: 0 touch, 1 close, 2 show, 3 render
 * failed. done empties the table, so showOffer does nothing until offers are initialised again.
 */
package com.g5e;

import android.app.Activity;

import com.playnomics.android.sdk.IPlaynomicsPlacementDelegate;
import com.playnomics.android.sdk.Playnomics;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class XPFrameDelegate implements IPlaynomicsPlacementDelegate {
	final String m_offerId;
	final String m_frameId;
		
	/**
	 * Keyed by offer id, so a repeated initOffer for the same id replaces the earlier delegate.
	 */
	static Map<String, XPFrameDelegate> g_XPFrameDelegates = new Hashtable<String, XPFrameDelegate>();
	
	private XPFrameDelegate(String offerId, String frameId) {
		m_offerId = offerId;
		m_frameId = frameId;
		// Preloading here lets the placement be ready before showOffer runs.
		Playnomics.preloadPlacements(m_frameId);

	}
	
	static void done() {
		g_XPFrameDelegates.clear();
	}
	
	static void initOffer(String offerId, String frameId) {
		XPFrameDelegate delegate = new XPFrameDelegate(offerId, frameId);
		g_XPFrameDelegates.put(delegate.m_offerId, delegate);
	}
	
	static void showOffer(String offerId, Activity activity) {
		XPFrameDelegate delegate = g_XPFrameDelegates.get(offerId);
		if (delegate != null) {
			// An offer id that was never initialised, or was cleared by done, is silently ignored.
			Playnomics.showPlacement(delegate.m_frameId, activity, delegate);
		}
	}

	
	public void onTouch(Map<String, Object> map) {
		sendEvent(0, map);
	}

	public void onClose(Map<String, Object> map) {
		sendEvent(1, map);
	}

	public void onShow(Map<String, Object> map) {
		sendEvent(2, map);
	}

	public void onRenderFailed() {
		sendEvent(3, null);
	}


	private void sendEvent(int nCase, Map<String, Object> map) {
		String strData = null;

		try {
			JSONObject jsonObj = (JSONObject)wrapJSON(map);
			// If conversion throws, strData stays null and onEvent is still called.
			strData = jsonObj.toString(2);
		} catch (Throwable tr) {
			tr.printStackTrace();
		}
		
		onEvent(m_offerId, nCase, strData);
	}

	/**
	 * Recursively converts collections and arrays to JSONArray and maps to JSONObject.
	 */
	private static Object wrapJSON(Object object) {
		Object ret = object;
		if (ret == null) {
			ret = JSONObject.NULL;
		}
		else if ((ret instanceof JSONArray) || (ret instanceof JSONObject)) {
			// already a JSON container, kept as is
		}
		else if (ret.equals(JSONObject.NULL)) {
			// already the JSON null marker, kept as is
		}
		else {
			try {
				if (ret instanceof Collection) {
		            JSONArray array = new JSONArray();
		            for (Object object2 : ((Collection<?>)ret)) {
		                array.put(wrapJSON(object2));
		            }
		            ret = array;
		        } 
				else if (ret.getClass().isArray()) {
		            JSONArray array = new JSONArray();
		            int length = Array.getLength(ret);
		            for (int i = 0; i < length; ++i) {
		                array.put(wrapJSON(Array.get(ret, i)));
		            }
		            ret = array;
		        } 
				else if (ret instanceof Map) {
		            JSONObject jsonObject = new JSONObject();
		            for (Map.Entry<?, ?> entry : ((Map<?, ?>)ret).entrySet()) {
		                // A non-String key throws ClassCastException, which is caught below and
		                // turns the whole map into null.
		                jsonObject.put((String)entry.getKey(), wrapJSON(entry.getValue()));
		            }
		            ret = jsonObject;
		        } 				
				else if ((ret instanceof Boolean) || (ret instanceof Byte) || (ret instanceof Character) || (ret instanceof Double) || 
						(ret instanceof Float) || (ret instanceof Integer) || (ret instanceof Long) || (ret instanceof Short) || 
						(ret instanceof String)) {
		            // primitive wrappers and strings are valid JSON values
				}
				else if (ret.getClass().getPackage().getName().startsWith("java.")) {
		            // Other java.* types, such as java.util.Date, become their toString text.
		            ret = ret.toString();
		        } 
				else {
		        	// Types outside java.* are dropped as null.
		        	ret = null;
		        }
			} catch (Exception e) {
				ret = null;
			}
		}
		
		return ret;
	}
	
	native void onEvent(String strOfferId, int nCase, String strData);
}
