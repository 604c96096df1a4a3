/*
 * Handles the system DownloadManager's completion broadcast. It restores the saved task for the
 * download id and removes it from preferences. Only while DownloadServiceManager holds an AIR
 * context does it query the system download row. It then passes a JSON payload to
 * DownloadService's complete or error callback: the task id plus either the local URI or an error
 * message.
 */
package com.garrerel.DownloadManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import com.garrerel.DownloadManager.core.DownloadService;
import com.garrerel.DownloadManager.core.DownloadServiceTask;
import com.garrerel.DownloadManager.utils.ErrorUtil;
import com.garrerel.DownloadManager.utils.JSONUtils;

import java.util.HashMap;
import java.util.Map;

public class DownloadServiceCompleteReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context appContext, Intent intent) {
		String action = intent.getAction();
		if(action.equals(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE)){
			// A missing id gives -1, which is still looked up like any other id.
			long downloadId = intent.getLongExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			DownloadServiceTask downloadServiceTask = DownloadServiceTask.restoreDownloadTask(appContext, downloadId);
			if(downloadServiceTask != null){
				// The saved entry is removed before the context check, so a completion that
				// arrives with no context is never delivered and leaves no saved task behind.
				downloadServiceTask.removeFromPreferences(appContext);
				if(DownloadServiceManager.context != null){
					DownloadService downloadService = DownloadService.getInstance(appContext);
					Cursor cursor = downloadService.downloadManager.query(new android.app.DownloadManager.Query().setFilterById(downloadId));
					// An id with no row sends no callback, but the cursor is still closed.
					if (cursor.moveToFirst()) {
						Map<String,Object> jsonDataMap = new HashMap<String,Object>();
						jsonDataMap.put("taskID", downloadServiceTask.getId());
						if(cursor.getInt(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_STATUS)) == android.app.DownloadManager.STATUS_SUCCESSFUL){
							Log.d("AndroidDownloadCompleteReceiver", "Task: " + downloadId + " - task successful");
							String location = cursor.getString(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_LOCAL_URI));
							jsonDataMap.put("location", location);
							downloadService.onDownloadTaskComplete(downloadId, JSONUtils.createJSONData(jsonDataMap));
						}
						// Statuses other than successful and failed send nothing. COLUMN_REASON
						// holds the numeric code that ErrorUtil turns into the message text.
						if(cursor.getInt(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_STATUS)) == android.app.DownloadManager.STATUS_FAILED){
							int errorCode = cursor.getInt(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_REASON));
							Log.d("AndroidDownloadCompleteReceiver", "Task: " + downloadId + " - task failed for reason: " + ErrorUtil.getErrorMessage(errorCode));
							jsonDataMap.put("error", ErrorUtil.getErrorMessage(errorCode));
							downloadService.onDownloadTaskError(downloadId,JSONUtils.createJSONData(jsonDataMap));
						}
					}
					cursor.close();
				}
			}
		}
		
	}

}
