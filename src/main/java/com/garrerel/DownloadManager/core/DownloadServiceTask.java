package com.garrerel.DownloadManager.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.garrerel.DownloadManager.utils.JSONUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * One download: the task id AIR gave, the url, the destination path and the system download id
 * (-1 while suspended). Tasks are saved in shared preferences under their task id, so the
 * completion receiver finds them again after the application was restarted.
 */
public class DownloadServiceTask {
	private static final String PREFERENCES = "DownloadServiceTasks";

	private final String id;
	public final String url;
	public final String destination;
	public long downloadId = -1;

	public DownloadServiceTask(String id, String url, String destination) {
		this.id = id;
		this.url = url;
		this.destination = destination;
	}

	public String getId() {
		return id;
	}

	public void saveToPreferences(Context context) {
		Map<String,Object> data = new HashMap<String,Object>();
		data.put("url", url);
		data.put("destination", destination);
		data.put("downloadId", downloadId);
		preferences(context).edit().putString(id, JSONUtils.createJSONData(data)).apply();
	}

	public void removeFromPreferences(Context context) {
		preferences(context).edit().remove(id).apply();
	}

	/** The saved task with this task id, or null. */
	public static DownloadServiceTask restoreDownloadTask(Context context, String id) {
		String saved = preferences(context).getString(id, null);
		if (saved == null) {
			return null;
		}
		try {
			JSONObject data = new JSONObject(saved);
			DownloadServiceTask task = new DownloadServiceTask(id, data.getString("url"), data.getString("destination"));
			task.downloadId = data.getLong("downloadId");
			return task;
		} catch (Exception e) {
			Log.i("DownloadServiceTask", "Exception: " + e.toString()); //$NON-NLS-1$
			return null;
		}
	}

	/** The saved task whose system download this is, or null. */
	public static DownloadServiceTask restoreDownloadTask(Context context, long downloadId) {
		if (downloadId < 0) {
			return null;
		}
		for (String id : preferences(context).getAll().keySet()) {
			DownloadServiceTask task = restoreDownloadTask(context, id);
			if (task != null && task.downloadId == downloadId) {
				return task;
			}
		}
		return null;
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
