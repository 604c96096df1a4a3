/*
 * Builds a local notification from the data object the extension caller passes in and hands it to
 * the notification manager to schedule.
 */
package com.garrerel.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garrerel.notifications.LocalNotification;
import com.garrerel.notifications.LocalNotificationManager;

public class NotificationService_scheduleLocal  implements FREFunction {

	public NotificationService_scheduleLocal() {	}

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;
		try{
			Log.i("NotificationService","scheduleLocal");
			// The current activity's class name is passed to the constructor, and the rest of the
			// notification comes from the first argument.
			LocalNotification notification = new LocalNotification(context.getActivity().getClass().getName());
			notification.createFromFlashData(args[0]);
			// The manager is obtained with the application context rather than the activity.
			LocalNotificationManager.getInstance(context.getActivity().getApplicationContext()).schedule(notification);
			result = FREObject.newObject(true);
		}catch(Exception e){
			// Any exception from reading the data or scheduling leaves null as the result rather
			// than false.
			Log.i("NotificationService_scheduleLocal","Exception: " + e.toString());
		}
		return result;
	}

}
