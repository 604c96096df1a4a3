/*
 * Extension entry point for the device functions: each createContext call logs the requested type
 * and returns a new DeviceContext, while initialize and dispose do nothing.
 */
package com.garrerel;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class Device implements FREExtension {

	@Override
	public FREContext createContext(String type) {
		Log.i("Device", "Context Created with type : " + type);
		return new DeviceContext();
	}

	@Override
	public void dispose() {
	}

	@Override
	public void initialize() {
	}

}
