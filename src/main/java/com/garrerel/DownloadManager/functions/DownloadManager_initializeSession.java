/*
 * Calls DownloadService.getInstance with the application, not the activity, and tells AIR whether
 * that call succeeded. The arguments are ignored.
 */
package com.garrerel.DownloadManager.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garrerel.DownloadManager.core.DownloadService;

public class DownloadManager_initializeSession implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;

		try {
			Log.i("DownloadManager", "DownloadManager_initializeSession");
			// The result is set to false first, so any later exception returns false. Null is
			// returned only if creating this Boolean throws.
			result = FREObject.newObject(false);
			// The returned instance is discarded; only making the call matters here.
			DownloadService.getInstance(context.getActivity().getApplication());
			result = FREObject.newObject(true);
		} catch (Exception e) {
			Log.i("DownloadManager_initializeSession", "Exception: " + e.toString()); //$NON-NLS-1$
		}
		return result;
	}

}
