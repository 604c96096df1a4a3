// Stand-in for the Facebook SDK (sign-in), kept in memory.
package com.facebook.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class Utility {
	private Utility() {
	}

	/** The application's com.facebook.sdk.ApplicationId meta-data, or null. */
	public static String getMetadataApplicationId(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			return info.metaData != null ? info.metaData.getString("com.facebook.sdk.ApplicationId") : null;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
