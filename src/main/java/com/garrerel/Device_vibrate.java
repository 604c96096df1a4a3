/*
 * Vibrates the device for the number of milliseconds in the first argument, such as 200, through
 * the Vibrator service; returns false if any step throws.
 */
package com.garrerel;

import android.content.Context;
import android.os.Vibrator;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class Device_vibrate implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;

		try {
			Log.i("Device", "Device_vibrate");
			result = FREObject.newObject(false);
			Vibrator vibrator = (Vibrator) context.getActivity().getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(args[0].getAsInt());
			result = FREObject.newObject(true);
		} catch (Exception e) {
			Log.i("Device_vibrate", "Exception: " + e.toString()); //$NON-NLS-1$ 
		}
		return result;
	}

}
