/*
 * Cancels the app's scheduled local notifications through the notification manager, ignoring any
 * arguments, and returns true when no exception occurs.
 */
package com.garrerel.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garrerel.notifications.LocalNotificationManager;

public class NotificationService_cancelLocal  implements FREFunction {

	public NotificationService_cancelLocal() {	}

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;
		try{
			Log.i("NotificationService","cancelLocal");
			// No notification id is read, and cancelAll is called with no arguments. The manager
			// is obtained with the application context.
			LocalNotificationManager.getInstance(context.getActivity().getApplicationContext()).cancelAll();
			result = FREObject.newObject(true);
		}catch(Exception e){
			Log.i("NotificationService_cancelLocal","Exception: " + e.toString());
		}
		// Null is returned when an exception is caught, since no false value is preset.
		return result;
	}

}
