/*
 * Extracts every entry of the zip file at args[0] into the folder at args[1], creating folders as
 * it goes. It returns true to AIR once all entries are written, or false on the first exception.
 * Files already written before a failing entry stay on disk.
 */
package com.garrerel.DownloadManager.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DownloadManager_unzipFile implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;

		try {
			Log.i("DownloadManager", "DownloadManager_unzipFile");
			result = FREObject.newObject(false);
			// Expected args are [0] the zip path and [1] the destination folder.
			File destination = new File(args[1].getAsString());
			// If the zip cannot be opened, nothing is extracted and the function returns false.
			ZipFile zip = new ZipFile(args[0].getAsString());
			try {
				// One 8 KB buffer is reused to copy every entry.
				byte[] buffer = new byte[8192];
				Enumeration<? extends ZipEntry> entries = zip.entries();
				while (entries.hasMoreElements()) {
					ZipEntry entry = entries.nextElement();
					// Entry names resolve relative to the destination, so an entry named a/b.png
					// lands in the subfolder a.
					File file = new File(destination, entry.getName());
					if (entry.isDirectory()) {
						file.mkdirs();
						continue;
					}
					// A file's folder may have no directory entry of its own, or that entry may
					// come after its files, so the parent is created here.
					file.getParentFile().mkdirs();
					InputStream in = zip.getInputStream(entry);
					OutputStream out = new FileOutputStream(file);
					try {
						int read;
						while ((read = in.read(buffer)) > 0) {
							out.write(buffer, 0, read);
						}
					} finally {
						out.close();
						in.close();
					}
				}
			} finally {
				zip.close();
			}
			result = FREObject.newObject(true);
		} catch (Exception e) {
			Log.i("DownloadManager_unzipFile", "Exception: " + e.toString()); //$NON-NLS-1$
		}
		return result;
	}

}
