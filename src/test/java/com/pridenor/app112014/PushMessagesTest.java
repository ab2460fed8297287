/*
 * Drives GCMIntentService end to end under Robolectric. Each test broadcasts the intents GCM would
 * send, lets the app's receiver start the service, then runs that started intent through the
 * service by hand. Messages must appear as a notification titled with the app name. Registration
 * replies must set or clear the stored registration keys.
 */
package com.pridenor.app112014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.pridenor.app112014.app.GlobalData;
import com.pridenor.app112014.gcm.GCMIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The GCM server's part: it broadcasts the intents that it would send. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {
    /**
     * Registration, unregistration and error replies all use this action; the extra that is set
     * decides which callback runs.
     */
    private static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";

    private final Application app = RuntimeEnvironment.getApplication();

    /** GCMReceiver starts GCMIntentService, which the test then runs as the host would. */
    private void gcmSends(String action, String extra, String value) {
        // Adds the app's package as the category, as GCM broadcasts do.
        app.sendBroadcast(new Intent(action).addCategory(app.getPackageName()).putExtra(extra, value));
        // Broadcasts are delivered on the main looper, so it must be idled before the receiver has
        // run and started the service.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        // Confirms the receiver targeted this service and not some other class.
        assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
        // Robolectric does not run started services by itself; handleIntent runs onHandleIntent on
        // the test thread.
        Robolectric.buildIntentService(GCMIntentService.class, started).create().handleIntent();
    }

    private String notificationText() {
        // Reads whatever is posted under the fixed ID, so after two messages it sees only the
        // latest.
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class))
                .getNotification(GlobalData.NewPostNotificationID);
        assertEquals(R.drawable.push_notification_icon_24x24, notification.getSmallIcon().getResId());
        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        return notification.extras.getString(Notification.EXTRA_TEXT);
    }

    @Test
    public void eachMessageIsShown() {
        gcmSends("com.google.android.c2dm.intent.RECEIVE", "message", "New post: hello");
        assertEquals("New post: hello", notificationText());
        // The second message uses the same ID and must replace the first one's text.
        gcmSends("com.google.android.c2dm.intent.RECEIVE", "message", "New post: again");
        assertEquals("New post: again", notificationText());
    }

    @Test
    public void registrationIsStoredAndCleared() {
        SharedPreferences prefs = app.getSharedPreferences(GlobalData.ActivityControllerPrefs, Context.MODE_PRIVATE);
        // Neither registration_id nor unregistered is set, so the service routes this to onError,
        // which must store nothing.
        gcmSends(REGISTRATION, "error", "SERVICE_NOT_AVAILABLE");
        assertFalse(prefs.contains(GlobalData.C2DM_REGISTRATION_ID_PREF));
        assertFalse(prefs.contains(GlobalData.isRegisteredPref));

        gcmSends(REGISTRATION, "registration_id", "reg-42");
        assertEquals("reg-42", prefs.getString(GlobalData.C2DM_REGISTRATION_ID_PREF, null));
        assertTrue(prefs.getBoolean(GlobalData.isRegisteredPref, false));

        // The unregistered extra only needs to be non-null; its value plays no part in clearing
        // the keys.
        gcmSends(REGISTRATION, "unregistered", app.getPackageName());
        assertNull(prefs.getString(GlobalData.C2DM_REGISTRATION_ID_PREF, null));
        assertFalse(prefs.contains(GlobalData.isRegisteredPref));
    }
}
