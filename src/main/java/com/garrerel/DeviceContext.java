/*
 * Exposes device functions to the AIR runtime. getFunctions maps each name the ActionScript side
 * calls to an FREFunction handler, and dispose only logs.
 */
package com.garrerel;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class DeviceContext extends FREContext {
	@Override
	public void dispose() {
		Log.i("DeviceContext", "Disposed");
	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		// Each call builds a new map with new handler objects, so handlers are not reused across
		// calls. A function name left out of this map cannot be called from ActionScript.
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

		functionMap.put("deviceModel", new Device_deviceModel());
		functionMap.put("systemVersion", new Device_systemVersion());
		functionMap.put("totalRAM", new Device_totalRAM());
		functionMap.put("dialogBox", new Device_dialogBox());
		functionMap.put("vibrate", new Device_vibrate());
		functionMap.put("uniqueIdentifier", new Device_uniqueIdentifier());
		functionMap.put("restartApplication", new Device_restartApplication());
		functionMap.put("language", new Device_language());
		functionMap.put("localization", new Device_localization());
		functionMap.put("createSMS", new Device_createSMS());
		functionMap.put("canSendSMS", new Device_canSendSMS());
		functionMap.put("createMail", new Device_createMail());
		functionMap.put("canSendMail", new Device_canSendMail());
		functionMap.put("log", new Device_log());
		
		return functionMap;
	}

}
