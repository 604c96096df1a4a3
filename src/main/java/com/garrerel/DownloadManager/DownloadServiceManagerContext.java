/*
 * Maps the names that ActionScript uses for download task control, file hashing and unzipping to
 * FREFunction handlers. getFunctions builds a new map with new handler objects on each call.
 */
package com.garrerel.DownloadManager;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.garrerel.DownloadManager.functions.DownloadManager_cancelDownloadTask;
import com.garrerel.DownloadManager.functions.DownloadManager_createDownloadTask;
import com.garrerel.DownloadManager.functions.DownloadManager_generateFileHash;
import com.garrerel.DownloadManager.functions.DownloadManager_getDownloadTaskProperties;
import com.garrerel.DownloadManager.functions.DownloadManager_initializeSession;
import com.garrerel.DownloadManager.functions.DownloadManager_resumeDownloadTask;
import com.garrerel.DownloadManager.functions.DownloadManager_suspendDownloadTask;
import com.garrerel.DownloadManager.functions.DownloadManager_unzipFile;

import java.util.HashMap;
import java.util.Map;

public class DownloadServiceManagerContext extends FREContext {

	@Override
	public void dispose() {
		// Only logs; shutting down the DownloadService is done in DownloadServiceManager.dispose.
		Log.i("NotificationServiceContext", "Disposed"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		// Keys must match exactly the strings the ActionScript side passes when calling a
		// function, and a name that is not registered here cannot be called. Each handler is a
		// separate object, so the handlers share nothing through this map.
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		functionMap.put("createDownloadTask", new DownloadManager_createDownloadTask());
		functionMap.put("initializeSession", new DownloadManager_initializeSession());
		functionMap.put("resumeDownloadTask", new DownloadManager_resumeDownloadTask());
		functionMap.put("suspendDownloadTask", new DownloadManager_suspendDownloadTask());
		functionMap.put("cancelDownloadTask", new DownloadManager_cancelDownloadTask());
		functionMap.put("getDownloadTaskProperties", new DownloadManager_getDownloadTaskProperties());
		functionMap.put("generateFileHash", new DownloadManager_generateFileHash());
		functionMap.put("unzipFile", new DownloadManager_unzipFile());
		return functionMap;
	}

}
