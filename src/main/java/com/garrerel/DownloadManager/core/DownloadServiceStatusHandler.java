package com.garrerel.DownloadManager.core;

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

	/** Reached only through the completion receiver, which checks that the context is set. */
	private void dispatch(String code, String level) {
		DownloadServiceManager.context.dispatchStatusEventAsync(code, level);
	}
}
