/*
 * Restarts the app by setting an alarm that fires its own launch intent 100 ms later and then
 * killing its own process, so the alarm starts the app again in a new process.
 */
package com.garrerel;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class Device_restartApplication implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;

		try {
			Log.i("Device", "Device_restartApplication");
			result = FREObject.newObject(false);
			Activity activity = context.getActivity();
			Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
			// FLAG_CANCEL_CURRENT replaces any earlier matching pending intent with request code
			// 0, so the alarm carries this launch intent.
			PendingIntent pendingIntent = PendingIntent.getActivity(activity.getApplicationContext(), 0,
					launchIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
			alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent);
			// True is set before the kill, because nothing after killProcess can be relied on to
			// run.
			result = FREObject.newObject(true);
			Process.killProcess(Process.myPid());
		} catch (Exception e) {
			Log.i("Device_restartApplication", "Exception: " + e.toString()); //$NON-NLS-1$ 
		}
		return result;
	}

}
