/*
 * Posts the ongoing search notification through one shared instance, and does nothing unless
 * SearchNotificationPrefs says to show it. Tapping the notification opens the search URL from
 * resources in whichever activity handles ACTION_VIEW for it. The fixed ID means repeat calls
 * replace the notification rather than stack it.
 */
package com.pridenor.app112014.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pridenor.app112014.R;
import com.pridenor.app112014.app.GlobalData;
import com.pridenor.app112014.persistance.SearchNotificationPrefs;

public class ShortcutsCreator {
	private static final ShortcutsCreator mInstance = new ShortcutsCreator();

	public static ShortcutsCreator getInstance(){
		return mInstance;
	}

	/**
	 * Posts the ongoing search notification when this app is in charge of it
	 */
	public void generateSearchNotification(Context context){
		if(!SearchNotificationPrefs.getInstance().shouldShowNotification()){
			return;
		}
		Intent searchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.notification_widget_shortcut_search_url)));
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.ic_notify_search)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentIntent(PendingIntent.getActivity(context, 0, searchIntent, 0))
				.setOngoing(true)
				.build();
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(GlobalData.SearchNotificationID, notification);
	}
}
