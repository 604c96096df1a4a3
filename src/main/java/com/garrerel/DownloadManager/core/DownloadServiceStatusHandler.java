package com.garrerel.DownloadManager.core;

import android.util.Log;

import com.garrerel.DownloadManager.DownloadServiceManager;

/**
 * Hands download task events to AIR as status events: the code is the event's JSON data.
 */
public class DownloadServiceStatusHandler {

	public void onDownloadTaskComplete(String jsonData) {
		dispatch(jsonData, "DOWNLOAD_TASK_COMPLETE");
	}

	public void onDownloadTaskError(String jsonData) {
		dispatch(jsonData, "DOWNLOAD_TASK_ERROR");
	}

	private void dispatch(String code, String level) {
		if (DownloadServiceManager.context != null) {
			DownloadServiceManager.context.dispatchStatusEventAsync(code, level);
		} else {
			Log.i("DownloadServiceStatusHandler", "No context for " + level + ": " + code);
		}
	}
}
