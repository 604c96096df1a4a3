// Stand-in for the Adobe AIR runtime, which no registry serves.
package com.adobe.air;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/** AIR's wrapper of its activity: passes the activity's results on to listeners. */
public class AndroidActivityWrapper {
	private static final AndroidActivityWrapper wrapper = new AndroidActivityWrapper();
	private final List<ActivityResultCallback> listeners = new ArrayList<ActivityResultCallback>();

	public static AndroidActivityWrapper GetAndroidActivityWrapper() {
		return wrapper;
	}

	public void addActivityResultListener(ActivityResultCallback listener) {
		listeners.add(listener);
	}

	public void removeActivityResultListener(ActivityResultCallback listener) {
		listeners.remove(listener);
	}

	/** The host's part: AIR's activity got a result. */
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		for (ActivityResultCallback listener : new ArrayList<ActivityResultCallback>(listeners)) {
			listener.onActivityResult(requestCode, resultCode, intent);
		}
	}
}
