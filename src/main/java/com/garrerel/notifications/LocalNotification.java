/*
 * Holds one scheduled notification. It is filled from an ActionScript object passed as an
 * FREObject, or restored from SharedPreferences, where it is stored as a JSON string keyed by its
 * id. The interval name becomes a repeat period in milliseconds, with 0 meaning a one-shot alarm.
 * The id is the key and not part of the stored JSON, so deserialize takes it from the key it
 * reads.
 */
package com.garrerel.notifications;

import android.content.SharedPreferences;
import android.util.Log;

import com.adobe.fre.FREObject;
import com.garrerel.ExtensionUtils;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LocalNotification {
	/**
	 * Maps interval names to repeat periods in milliseconds; unknown names map to 0, meaning no
	 * repeat. For example, "hour" is 60 * 60 * 1000 = 3600000. Held as long: a month (30 days)
	 * and longer pass an int's range.
	 */
	private static final Map<String, Long> intervalsMap;
	public String id;
	public int numberAnnotation;
	/**
	 * Defaults to the moment of construction.
	 */
	public Date startDate = new Date();
	public long repeatInterval = 0;
	public String message;
	public String activityClassName;

	static {
		Map<String, Long> aMap = new HashMap<String, Long>();
		aMap.put("second", 1000L);
		aMap.put("minute", 60000L);
		aMap.put("hour", 3600000L);
		aMap.put("day", 86400000L);
		aMap.put("week", 604800000L);
		aMap.put("weekday", 604800000L);
		aMap.put("weekday_ordinal", 604800000L);
		aMap.put("month", 2592000000L);
		aMap.put("week_of_month", 2592000000L);
		aMap.put("quarter", 7776000000L);
		aMap.put("year", 31536000000L);
		aMap.put("week_of_year", 31536000000L);
		aMap.put("era", 31536000000L);
		intervalsMap = Collections.unmodifiableMap(aMap);
	}

	/**
	 * Only the activity class name is set here; the other fields keep their defaults until
	 * createFromFlashData or deserialize fills them.
	 */
	public LocalNotification (String _activityClassName){
		activityClassName = _activityClassName;
	}

	/**
	 * Defaults passed as fallbacks: id "", badge 0, start now, interval "" (which maps to 0, no
	 * repeat) and message "".
	 */
	public void createFromFlashData(FREObject objectToProcess){
		id = ExtensionUtils.getStringProperty(objectToProcess, "id", "");
		numberAnnotation = ExtensionUtils.getIntProperty(objectToProcess, "badge_number", 0);
		startDate = ExtensionUtils.getDateProperty(objectToProcess, "start", new Date());
		// For example, "day" becomes 86400000 and "fortnight" becomes 0.
		repeatInterval = mapIntervalToMiliseconds(ExtensionUtils.getStringProperty(objectToProcess, "interval", ""));
		message = ExtensionUtils.getStringProperty(objectToProcess, "message", "");
	}

	private long mapIntervalToMiliseconds(String interval) {
		long intervalInMilis = 0;
		try {
			// Unboxing a missing entry throws NullPointerException
			intervalInMilis = intervalsMap.get(interval);
		}
		catch(NullPointerException e) {
			Log.i("LocalNotification::mapIntervalToMiliseconds", "Missing interval in map for string: "+interval);
		}

		return intervalInMilis;
	}

	/**
	 * Writes the five fields as one JSON string; commit writes to storage before returning. If a
	 * put throws, the fields added up to that point are still saved.
	 */
	public void serialize(SharedPreferences sharedStore) {
		SharedPreferences.Editor sharedStoreEditor = sharedStore.edit();
		JSONObject alarmDescription = new JSONObject();
		try {
			alarmDescription.putOpt("numberAnnotation", this.numberAnnotation);
			alarmDescription.putOpt("startDate", this.startDate.getTime());
			alarmDescription.putOpt("repeatInterval", this.repeatInterval);
			alarmDescription.putOpt("message", this.message);
			alarmDescription.putOpt("activityClassName", this.activityClassName);
		}
		catch (Exception e) {
			Log.d("Notification::serialize", "Exception: " + e.toString());
		}

		// Saving under an id that is already stored overwrites its entry.
		sharedStoreEditor.putString(this.id, alarmDescription.toString());
		sharedStoreEditor.commit();
	}

	public void deserialize(SharedPreferences sharedStore, String alarmCode) {
		// A missing key gives "", which fails to parse, and the object is then left unchanged.
		String value = sharedStore.getString(alarmCode, "");

		JSONObject deserialized = null;
		try
		{
			deserialized = new JSONObject(value);
		}
		catch (Exception e)
		{
			Log.d("Notification::deserialize", "Exception: " + e.toString());
		}

		if(null != deserialized){
			this.id = alarmCode;
			// Each field falls back to its current value when its key is absent from the JSON.
			this.numberAnnotation = deserialized.optInt("numberAnnotation", this.numberAnnotation);
			this.startDate = new Date(deserialized.optLong("startDate", this.startDate.getTime()));
			this.repeatInterval = deserialized.optLong("repeatInterval", this.repeatInterval);
			this.message = deserialized.optString("message", this.message);
			this.activityClassName = deserialized.optString("activityClassName", this.activityClassName);
		}
	}
}
