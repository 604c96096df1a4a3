package com.garrerel.DownloadManager.utils;

import android.app.DownloadManager;

public class ErrorUtil {

	/**
	 * A text for a failed download's reason: one of the DownloadManager.ERROR_* codes, or the
	 * HTTP status code the server answered with.
	 */
	public static String getErrorMessage(int reason) {
		switch (reason) {
		case DownloadManager.ERROR_CANNOT_RESUME:
			return "Download cannot be resumed";
		case DownloadManager.ERROR_DEVICE_NOT_FOUND:
			return "No external storage device was found";
		case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
			return "Destination file already exists";
		case DownloadManager.ERROR_FILE_ERROR:
			return "Storage error";
		case DownloadManager.ERROR_HTTP_DATA_ERROR:
			return "HTTP data error";
		case DownloadManager.ERROR_INSUFFICIENT_SPACE:
			return "Insufficient storage space";
		case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
			return "Too many redirects";
		case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
			return "Unhandled HTTP code";
		}
		if (reason >= 100 && reason < 600) {
			return "HTTP error " + reason;
		}
		return "Unknown error " + reason;
	}
}
