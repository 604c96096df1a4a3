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

/**
 * One scheduled notification, read from ActionScript data and saved as JSON in shared preferences
 * under its id.
 */
public class LocalNotification {
	/**
	 * Maps interval names to repeat periods in milliseconds; unknown names map to 0, meaning no
	 * repeat. For example, "hour" is 60 * 60 * 1000 = 3600000.
	 */
	private static final Map<String, Integer> intervalsMap;
	public String id;
	public int numberAnnotation;
	public Date startDate = new Date();
	public int repeatInterval = 0;
	public String message;
	public String activityClassName;

	static {
		Map<String, Integer> aMap = new HashMap<String, Integer>();
		aMap.put("second", 1000);
		aMap.put("minute", 60000);
		aMap.put("hour", 3600000);
		aMap.put("day", 86400000);
		aMap.put("week", 604800000);
		aMap.put("weekday", 604800000);
		aMap.put("weekday_ordinal", 604800000);
		aMap.put("month", -1702967296);
		aMap.put("week_of_month", -1702967296);
		aMap.put("quarter", -813934592);
		aMap.put("year", 1471228928);
		aMap.put("week_of_year", 1471228928);
		aMap.put("era", 1471228928);
		intervalsMap = Collections.unmodifiableMap(aMap);
	}

	/**
	 * Only activityClassName is set here. The other fields keep their defaults until
	 * createFromFlashData or deserialize runs.
	 */
	public LocalNotification (String _activityClassName){
		activityClassName = _activityClassName;
	}

	public void createFromFlashData(FREObject objectToProcess){
		id = ExtensionUtils.getStringProperty(objectToProcess, "id", "");
		numberAnnotation = ExtensionUtils.getIntProperty(objectToProcess, "badge_number", 0);
		startDate = ExtensionUtils.getDateProperty(objectToProcess, "start", new Date());
		// A missing or unknown interval string maps to 0, so the notification fires once.
		repeatInterval = mapIntervalToMiliseconds(ExtensionUtils.getStringProperty(objectToProcess, "interval", ""));
		message = ExtensionUtils.getStringProperty(objectToProcess, "message", "");
	}

	private int mapIntervalToMiliseconds(String interval) {
		int intervalInMilis = 0;
		try {
			// Unboxing a missing entry throws NullPointerException
			intervalInMilis = intervalsMap.get(interval);
		}
		catch(NullPointerException e) {
			Log.i("LocalNotification::mapIntervalToMiliseconds", "Missing interval in map for string: "+interval);
		}

		return intervalInMilis;
	}

	public void serialize(SharedPreferences sharedStore) {
		SharedPreferences.Editor sharedStoreEditor = sharedStore.edit();
		JSONObject alarmDescription = new JSONObject();
		try {
			// putOpt skips null values, so a null message or class name is left out of the JSON.
			alarmDescription.putOpt("numberAnnotation", this.numberAnnotation);
			alarmDescription.putOpt("startDate", this.startDate.getTime());
			alarmDescription.putOpt("repeatInterval", this.repeatInterval);
			alarmDescription.putOpt("message", this.message);
			alarmDescription.putOpt("activityClassName", this.activityClassName);
		}
		catch (Exception e) {
			Log.d("Notification::serialize", "Exception: " + e.toString());
		}

		// The id is the preferences key, so saving two notifications with the same id keeps only
		// the last.
		sharedStoreEditor.putString(this.id, alarmDescription.toString());
		sharedStoreEditor.commit();
	}

	public void deserialize(SharedPreferences sharedStore, String alarmCode) {
		// A missing entry yields "", which fails to parse; the object is then left unchanged,
		// including its id.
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
			// Each field falls back to its current value when the stored JSON lacks it.
			this.numberAnnotation = deserialized.optInt("numberAnnotation", this.numberAnnotation);
			this.startDate = new Date(deserialized.optLong("startDate", this.startDate.getTime()));
			this.repeatInterval = deserialized.optInt("repeatInterval", this.repeatInterval);
			this.message = deserialized.optString("message", this.message);
			this.activityClassName = deserialized.optString("activityClassName", this.activityClassName);
		}
	}
}
