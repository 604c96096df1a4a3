package com.garrerel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;

import org.robolectric.Robolectric;

/**
 * AIR's part, for the tests and the example: the application's activity, extensions loaded by
 * their initializer's class name, functions called by name with AIR's values.
 */
public final class AirHost {
	private AirHost() {
	}

	public static Activity start() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FREContext.setActivity(activity);
		return activity;
	}

	/** The system's part: the AIR application's activity is its launcher activity. */
	public static void addLauncher(Activity activity) throws Exception {
		ComponentName component = new ComponentName(activity, Activity.class);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(component);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(component, filter);
	}

	public static FREContext load(String initializer, String type) throws Exception {
		FREExtension extension = (FREExtension) Class.forName(initializer).getDeclaredConstructor().newInstance();
		extension.initialize();
		return extension.createContext(type);
	}

	public static FREObject call(FREContext context, String function, FREObject... args) {
		FREObject result = context.getFunctions().get(function).call(context, args);
		System.out.println(function + " -> " + result);
		return result;
	}

	/** AIR's values for Java ones: an FREObject as it is, a String, Integer, Double, Boolean, or String[] as an Array. */
	public static FREObject value(Object value) throws Exception {
		if (value instanceof FREObject) {
			return (FREObject) value;
		}
		if (value instanceof String[]) {
			String[] items = (String[]) value;
			FREArray array = FREArray.newArray(items.length);
			for (int i = 0; i < items.length; i++) {
				array.setObjectAt(i, FREObject.newObject(items[i]));
			}
			return array;
		}
		if (value instanceof Boolean) {
			return FREObject.newObject((Boolean) value);
		}
		if (value instanceof Integer) {
			return FREObject.newObject((Integer) value);
		}
		if (value instanceof Double) {
			return FREObject.newObject((Double) value);
		}
		return FREObject.newObject((String) value);
	}

	public static FREObject call(FREContext context, String function, Object... args) throws Exception {
		FREObject[] values = new FREObject[args.length];
		for (int i = 0; i < args.length; i++) {
			values[i] = value(args[i]);
		}
		return call(context, function, values);
	}

	/** The newest status event as {code, level}, or null. */
	public static String[] lastEvent(FREContext context) {
		return context.statusEvents.isEmpty() ? null : context.statusEvents.get(context.statusEvents.size() - 1);
	}
}
