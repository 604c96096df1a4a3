// Stand-in for the Adobe AIR runtime, which no registry serves.
package com.adobe.fre;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An extension context. Status events are printed and kept in {@link #statusEvents} as
 * {code, level} pairs for the host to read.
 */
public abstract class FREContext {
	private static Activity activity;

	public final List<String[]> statusEvents = new ArrayList<String[]>();

	/** The host's part: the AIR application's activity, which every context returns. */
	public static void setActivity(Activity airActivity) {
		activity = airActivity;
	}

	public Activity getActivity() {
		return activity;
	}

	public void dispatchStatusEventAsync(String code, String level) {
		System.out.println("status event: level=" + level + " code=" + code);
		statusEvents.add(new String[] {code, level});
	}

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();
}
