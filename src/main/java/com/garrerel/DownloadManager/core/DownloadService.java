package com.garrerel.DownloadManager.core;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.garrerel.DownloadManager.DownloadServiceManager;

import java.io.File;

/**
 * The application's one download service: starts, suspends, resumes and cancels tasks through
 * the system DownloadManager, and hands finished tasks on to the status handler.
 */
public class DownloadService {
	private static DownloadService instance;

	public DownloadManager downloadManager;
	private final Context context;

	private DownloadService(Context context) {
		this.context = context;
		downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
	}

	public static synchronized DownloadService getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadService(context.getApplicationContext());
		}
		return instance;
	}

	/** Enqueues the task's system download and saves the task under its new download id. */
	public void startDownloadTask(DownloadServiceTask task) {
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(task.url));
		request.setDestinationUri(Uri.fromFile(new File(task.destination)));
		task.downloadId = downloadManager.enqueue(request);
		task.saveToPreferences(context);
		Log.i("DownloadService", "Task: " + task.getId() + " - started as download " + task.downloadId);
	}

	/** Stops the system download and keeps the task; false for an unknown task. */
	public boolean suspendDownloadTask(String taskId) {
		DownloadServiceTask task = DownloadServiceTask.restoreDownloadTask(context, taskId);
		if (task == null) {
			return false;
		}
		stop(task);
		task.saveToPreferences(context);
		return true;
	}

	/** Enqueues the task again under a new download id; false for an unknown task. */
	public boolean resumeDownloadTask(String taskId) {
		DownloadServiceTask task = DownloadServiceTask.restoreDownloadTask(context, taskId);
		if (task == null) {
			return false;
		}
		stop(task);
		startDownloadTask(task);
		return true;
	}

	/** Stops the system download and forgets the task; false for an unknown task. */
	public boolean cancelDownloadTask(String taskId) {
		DownloadServiceTask task = DownloadServiceTask.restoreDownloadTask(context, taskId);
		if (task == null) {
			return false;
		}
		stop(task);
		task.removeFromPreferences(context);
		return true;
	}

	private void stop(DownloadServiceTask task) {
		if (task.downloadId >= 0) {
			downloadManager.remove(task.downloadId);
		}
		task.downloadId = -1;
	}

	public void onDownloadTaskComplete(long downloadId, String jsonData) {
		Log.i("DownloadService", "Download " + downloadId + " complete");
		if (DownloadServiceManager.statusHandler != null) {
			DownloadServiceManager.statusHandler.onDownloadTaskComplete(jsonData);
		}
	}

	public void onDownloadTaskError(long downloadId, String jsonData) {
		Log.i("DownloadService", "Download " + downloadId + " failed");
		if (DownloadServiceManager.statusHandler != null) {
			DownloadServiceManager.statusHandler.onDownloadTaskError(jsonData);
		}
	}

	public void dispose() {
		instance = null;
	}
}
