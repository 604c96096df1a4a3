/*
 * Checks the asset paths AssetsZipUtils builds for an activity started through AirHost.
 */
package com.belnezo.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.garrerel.AirHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AssetsZipUtilsTest {
	@Test
	public void givesPathsUnderTheAppsLocalStore() {
		Activity activity = AirHost.start();
		// The expected store folder repeats the package name: the app's data folder, then a folder
		// with the same name, then Local Store.
		String store = "/data/data/" + activity.getPackageName() + "/" + activity.getPackageName() + "/Local Store/";
		assertEquals(store + "asset_exp.zip", AssetsZipUtils.getAssetsZipPath(activity));
		assertEquals(store + "asset_base.zip", AssetsZipUtils.getAssetsBaseZipPath(activity));
		// Asset entry paths are relative and carry no package name.
		assertEquals("asset_exp/a.png", AssetsZipUtils.getAssetPath("a.png"));
		assertEquals("asset_tutorial/b.png", AssetsZipUtils.getAssetBasePath("b.png"));
	}
}
