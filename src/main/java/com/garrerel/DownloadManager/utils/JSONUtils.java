package com.garrerel.DownloadManager.utils;

import org.json.JSONObject;

import java.util.Map;

public class JSONUtils {

	/** The map as a JSON object string, e.g. {"taskID":"level2","location":"file:///..."}. */
	public static String createJSONData(Map<String,Object> data) {
		return new JSONObject(data).toString();
	}
}
