/*
 * Reads total memory from /proc/meminfo and returns it to AIR in whole megabytes as an int, or 0
 * when the file or line can't be read.
 */
package com.garrerel;


import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.io.BufferedReader;
import java.io.FileReader;

public class Device_totalRAM implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;

		try {
			Log.i("Device", "Device_totalRAM");
			result = FREObject.newObject(0);
			// The MemTotal line reads e.g. "MemTotal:        3866524 kB".
			BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					if (line.startsWith("MemTotal:")) {
						// Stripping non-digits leaves 3866524 from the example line, and 3866524 /
						// 1024 truncates to 3775 MB.
						long kB = Long.parseLong(line.replaceAll("[^0-9]", ""));
						result = FREObject.newObject((int) (kB / 1024));
						break;
					}
				}
			} finally {
				// Closed in finally so the reader is released even if parsing throws.
				reader.close();
			}
		} catch (Exception e) {
			Log.i("Device_totalRAM", "Exception: " + e.toString()); //$NON-NLS-1$ 
		}
		return result;
	}

}
