/*
 * Extension entry point. createContext stores a new function context and a new status handler in
 * static fields that other classes read, such as the completion receiver's context check. dispose
 * shuts down the DownloadService built from that context's activity and clears the handler but
 * leaves context set.
 */
package com.garrerel.DownloadManager;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.garrerel.DownloadManager.core.DownloadService;
import com.garrerel.DownloadManager.core.DownloadServiceStatusHandler;

public class DownloadServiceManager implements FREExtension {
	
	
	public static FREContext context;
	public static DownloadServiceStatusHandler statusHandler;

	@Override
	public FREContext createContext(String type) {
		Log.i("DownloadServiceManager", "Context created"); //$NON-NLS-1$
		context =  new DownloadServiceManagerContext();
		statusHandler = new DownloadServiceStatusHandler();
		return context;
	}
	
	@Override
	public void dispose() {
		Log.i("DownloadServiceManager", "disposed"); //$NON-NLS-1$
		DownloadService.getInstance( context.getActivity()).dispose();
		statusHandler = null;
	}
	
	@Override
	public void initialize() {
		Log.i("DownloadServiceManager", "initialized"); //$NON-NLS-1$
	}
}
