/*
 * Turns GCM callbacks into app state. Each received message replaces a single notification under
 * one fixed ID, titled with the app name and showing the intent's "message" extra. Registration
 * stores the ID and a registered flag in the ActivityControllerPrefs preferences, and
 * unregistration removes both keys, so readers see either both or neither. Errors are only logged.
 */
package com.pridenor.app112014.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.pridenor.app112014.R;
import com.pridenor.app112014.app.GlobalData;

public class GCMIntentService extends GCMBaseIntentService {
	private static final String TAG = "GCMIntentService";

	@Override
	protected void onMessage(Context context, Intent intent) {
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.push_notification_icon_24x24)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(intent.getStringExtra("message"))
				.build();
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Every message uses the same ID, so a later message replaces the shown one instead of
		// adding another.
		notificationManager.notify(GlobalData.NewPostNotificationID, notification);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		// commit() writes synchronously, so both values are saved before the callback returns.
		getPrefs(context).edit()
				.putString(GlobalData.C2DM_REGISTRATION_ID_PREF, registrationId)
				.putBoolean(GlobalData.isRegisteredPref, true)
				.commit();
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		getPrefs(context).edit()
				.remove(GlobalData.C2DM_REGISTRATION_ID_PREF)
				.remove(GlobalData.isRegisteredPref)
				.commit();
	}

	@Override
	protected void onError(Context context, String errorId) {
		Log.e(TAG, "GCM error: " + errorId);
	}

	private SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(GlobalData.ActivityControllerPrefs, Context.MODE_PRIVATE);
	}
}
