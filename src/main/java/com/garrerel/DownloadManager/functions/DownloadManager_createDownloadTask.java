/*
 * Starts a download task from the task id, url and destination path that AIR passes. The shared
 * DownloadService enqueues it with the system DownloadManager and saves it in shared preferences
 * under the task id, and the function returns true once that is done.
 */
package com.garrerel.DownloadManager.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garrerel.DownloadManager.core.DownloadService;
import com.garrerel.DownloadManager.core.DownloadServiceTask;

public class DownloadManager_createDownloadTask implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;

		try {
			Log.i("DownloadManager", "DownloadManager_createDownloadTask");
			result = FREObject.newObject(false);
			// Expected args are [0] taskID, [1] url and [2] destination path.
			DownloadServiceTask task = new DownloadServiceTask(args[0].getAsString(), args[1].getAsString(), args[2].getAsString());
			// The singleton keeps the application context of whichever activity first calls
			// getInstance.
			DownloadService.getInstance(context.getActivity()).startDownloadTask(task);
			result = FREObject.newObject(true);
		} catch (Exception e) {
			Log.i("DownloadManager_createDownloadTask", "Exception: " + e.toString()); //$NON-NLS-1$
		}
		return result;
	}

}
