package com.garrerel;

import android.util.Log;

import com.adobe.fre.FREObject;

import java.util.Date;

/**
 * Reads named properties of AIR objects. A property that is missing or of another type gives
 * the default.
 */
public class ExtensionUtils {

	public static String getStringProperty(FREObject object, String name, String defaultValue) {
		String result = defaultValue;
		try {
			result = object.getProperty(name).getAsString();
		} catch (Exception e) {
			Log.i("ExtensionUtils", "String property " + name + " not read: " + e.toString());
		}
		return result;
	}

	public static int getIntProperty(FREObject object, String name, int defaultValue) {
		int result = defaultValue;
		try {
			result = object.getProperty(name).getAsInt();
		} catch (Exception e) {
			Log.i("ExtensionUtils", "Int property " + name + " not read: " + e.toString());
		}
		return result;
	}

	/** An AIR Date is read through its "time" property, in milliseconds. */
	public static Date getDateProperty(FREObject object, String name, Date defaultValue) {
		Date result = defaultValue;
		try {
			result = new Date((long) object.getProperty(name).getProperty("time").getAsDouble());
		} catch (Exception e) {
			Log.i("ExtensionUtils", "Date property " + name + " not read: " + e.toString());
		}
		return result;
	}
}
