/*
 * Passes the task ID string in args[0] to DownloadService's resumeDownloadTask and hands the
 * Boolean it returns back to AIR.
 */
package com.garrerel.DownloadManager.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garrerel.DownloadManager.core.DownloadService;

public class DownloadManager_resumeDownloadTask implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;

		try {
			Log.i("DownloadManager", "DownloadManager_resumeDownloadTask");
			// The result stays false when args[0] is missing or not a string, or when the service
			// call throws.
			result = FREObject.newObject(false);
			result = FREObject.newObject(DownloadService.getInstance(context.getActivity()).resumeDownloadTask(args[0].getAsString()));
		} catch (Exception e) {
			Log.i("DownloadManager_resumeDownloadTask", "Exception: " + e.toString()); //$NON-NLS-1$
		}
		return result;
	}

}
