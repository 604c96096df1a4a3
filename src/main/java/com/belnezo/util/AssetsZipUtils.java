/*
 * Builds paths for two downloaded asset zip archives in the app's private data directory, and
 * relative entry paths inside them. The absolute paths and the package name with "air." removed
 * are computed on first use and cached in static fields, so later calls return the first result
 * whatever activity they pass.
 */
package com.belnezo.util;

import android.app.Activity;

import java.io.File;

public class AssetsZipUtils {
	private static String _airlessPackageName;
	private static String _assetsZipPath;
	private static String _assetsBaseZipPath;
	
	private static String getPackageName(Activity activity){
		return activity.getPackageName();
	}
	
	private static String getAirlessPackageName(Activity activity){
		if(_airlessPackageName == null){
			// String.replace removes every "air." in the name, not only a leading one.
			_airlessPackageName = activity.getPackageName().replace("air.", "");
		}
		return _airlessPackageName;
	}
	
	public static String getAssetsZipPath(Activity activity){
		if(_assetsZipPath == null){
			// For package "air.com.example.game" this gives
			// "/data/data/air.com.example.game/com.example.game/Local Store/asset_exp.zip".
			_assetsZipPath = "/data/data/" + AssetsZipUtils.getPackageName(activity) + File.separator + AssetsZipUtils.getAirlessPackageName(activity) + "/Local Store/asset_exp.zip";
		}
		return _assetsZipPath;
	}
	
	public static String getAssetPath(String asset){
		return "asset_exp" + File.separator + asset;
	}
	
	public static String getAssetsBaseZipPath(Activity activity){
		if(_assetsBaseZipPath == null){
			_assetsBaseZipPath = "/data/data/" + AssetsZipUtils.getPackageName(activity) + File.separator + AssetsZipUtils.getAirlessPackageName(activity) + "/Local Store/asset_base.zip";
		}
		return _assetsBaseZipPath;
	}
	
	public static String getAssetBasePath(String assetTutorial){
		return "asset_tutorial" + File.separator + assetTutorial;
	}
}
