/*
 * Computes the MD5 of the file at the given path, reading it in 8 KB chunks, and returns the
 * digest as a 32-character lower-case hex string.
 */
package com.garrerel.DownloadManager.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class DownloadManager_generateFileHash implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;

		try {
			Log.i("DownloadManager", "DownloadManager_generateFileHash");
			// The lower-case hex MD5 of the file at args[0]; null when it cannot be read.
			MessageDigest digest = MessageDigest.getInstance("MD5");
			InputStream in = new FileInputStream(args[0].getAsString());
			try {
				byte[] buffer = new byte[8192];
				int read;
				while ((read = in.read(buffer)) > 0) {
					digest.update(buffer, 0, read);
				}
			} finally {
				// Closed in finally so the stream is released even if a read fails.
				in.close();
			}
			StringBuilder hash = new StringBuilder();
			for (byte b : digest.digest()) {
				// "%02x" keeps leading zeros and prints bytes unsigned, so 0x0a gives "0a" and -1
				// gives "ff"; 16 bytes make 32 characters.
				hash.append(String.format("%02x", b));
			}
			result = FREObject.newObject(hash.toString());
		} catch (Exception e) {
			Log.i("DownloadManager_generateFileHash", "Exception: " + e.toString()); //$NON-NLS-1$
		}
		return result;
	}

}
