/*
 * Builds an AIR Object describing a saved download task. The taskID, url and destination come from
 * shared preferences. Status and byte counts are added from the system DownloadManager only when
 * it still has a row for the task's download id.
 */
package com.garrerel.DownloadManager.functions;

import android.app.DownloadManager;
import android.database.Cursor;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garrerel.DownloadManager.core.DownloadService;
import com.garrerel.DownloadManager.core.DownloadServiceTask;

public class DownloadManager_getDownloadTaskProperties implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;

		try {
			Log.i("DownloadManager", "DownloadManager_getDownloadTaskProperties");
			// null for an unknown task. The system part is left out while the task is suspended.
			DownloadServiceTask task = DownloadServiceTask.restoreDownloadTask(context.getActivity(), args[0].getAsString());
			if (task != null) {
				FREObject properties = new FREObject("Object", null);
				properties.setProperty("taskID", FREObject.newObject(task.getId()));
				properties.setProperty("url", FREObject.newObject(task.url));
				properties.setProperty("destination", FREObject.newObject(task.destination));
				DownloadManager downloadManager = DownloadService.getInstance(context.getActivity()).downloadManager;
				// A suspended task has download id -1, which matches no row, so moveToFirst
				// returns false and the system fields are skipped.
				Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(task.downloadId));
				try {
					if (cursor.moveToFirst()) {
						// The status is passed on as DownloadManager's raw int, so AIR must
						// compare it against the same STATUS_ values.
						properties.setProperty("status", FREObject.newObject(cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))));
						// Byte counts are sent as doubles because AIR numbers are doubles;
						// totalBytes is -1 while the size is still unknown.
						properties.setProperty("bytesDownloaded", FREObject.newObject((double) cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))));
						properties.setProperty("totalBytes", FREObject.newObject((double) cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))));
					}
				} finally {
					// Closed in finally so the cursor is released even if a column lookup throws.
					cursor.close();
				}
				result = properties;
			}
		} catch (Exception e) {
			Log.i("DownloadManager_getDownloadTaskProperties", "Exception: " + e.toString()); //$NON-NLS-1$
		}
		// The result is null for an unknown task id, because it is only set once the task has been
		// found.
		return result;
	}

}
