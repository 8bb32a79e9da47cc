/*
 * Receives push messages, reads a JSON payload from the "message" extra, and shows its MSG text
 * under its SUB heading as a notification through NotificationHelper; the registration and error
 * callbacks only log.
 */
package com.ss.myrechargedmt;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class GCMIntentService extends com.google.android.gcm.GCMBaseIntentService {

	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");

	}

	private static final AtomicInteger notificationIdCounter = new AtomicInteger(
			1);

	@Override
	protected void onMessage(Context context, Intent intent) {

		String notificationContent = intent.getStringExtra("message");

		// A message without the extra is dropped; a payload lacking MSG or SUB throws
		// JSONException, so no notification is shown.
		if (notificationContent != null) {
			try {
				JSONObject notifObject = new JSONObject(notificationContent);
				String notificationBody = notifObject.getString("MSG");
				String notificationHeader = notifObject.getString("SUB");
				NotificationHelper.showNotification(context, notificationBody,
						notificationHeader);
			} catch (JSONException e) {

				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onError(Context context, String errorId) {
		Log.e("GCM DemoApp::Service", "onError: errorId=" + errorId);

	}

	@Override
	protected void onRegistered(Context context, String id) {
		Log.i("Messageid", "Registered");

	}

	@Override
	protected void onUnregistered(Context context, String id) {
		Log.i("Messageid", "Registered");

	}

}
