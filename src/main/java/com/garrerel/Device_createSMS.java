/*
 * Opens the system chooser for writing an SMS to the given recipients with the given body, and
 * returns true once the chooser has been started.
 */
package com.garrerel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class Device_createSMS implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {

		FREObject result = null;

		try {
			Log.i("Device", "Device_createSMS");
			result = FREObject.newObject(false);

			// Expected args are [0] recipient array and [1] body. A missing or mistyped arg
			// throws into the catch, and false is returned.
			FREArray toRecipientsFRE = (FREArray) args[0];

			StringBuilder recipients = new StringBuilder();
			// Recipients are separated by ";", so ["5550100", "5550101"] becomes
			// "5550100;5550101"; an empty array gives an empty address.
			for (int i = 0; i < toRecipientsFRE.getLength(); i++) {
				if (i > 0) {
					recipients.append(";");
				}
				recipients.append(toRecipientsFRE.getObjectAt(i).getAsString());
			}

			Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
					"smsto", recipients.toString(), null));
			// The message text travels in the "sms_body" extra for the messaging app to prefill.
			smsIntent.putExtra("sms_body", args[1].getAsString());

			Intent new_intent = Intent.createChooser(smsIntent, "");
			// NEW_TASK is needed because the chooser is started from the application context, not
			// from the activity.
			new_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Activity appActivity = context.getActivity();

			appActivity.getApplicationContext().startActivity(new_intent);
			result = FREObject.newObject(true);

		} catch (Exception e) {
			Log.i("Device_createSMS", "Exception: " + e.toString()); //$NON-NLS-1$ 
		}
		return result;
	}

}
