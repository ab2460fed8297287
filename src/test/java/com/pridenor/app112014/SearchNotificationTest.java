/*
 * Checks what a BOOT_COMPLETED broadcast does about the ongoing search notification. A file named
 * by SearchNotificationPrefs' private WizitempFile records which app is in charge. Each test
 * starts with no such file and empty preferences, optionally writes the file or a preference,
 * boots, then checks both the notification under SearchNotificationID and the file. An installed
 * app in charge keeps charge and nothing is posted. An uninstalled one is replaced by this app,
 * which posts the notification.
 */
package com.pridenor.app112014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;

import com.pridenor.app112014.app.GlobalData;
import com.pridenor.app112014.persistance.SearchNotificationPrefs;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** BOOT_COMPLETED, as the host delivers it, and the search notification. */
@RunWith(RobolectricTestRunner.class)
public class SearchNotificationTest {
    private static final String OTHER_APP = "com.pridenor.other";
    /**
     * This JSON fragment must appear in the file once this app has taken charge.
     */
    private static final String ME_IN_CHARGE = "\"AppInCharge\":\"com.pridenor.app112014\"";

    private Application app;
    private File wizitemp;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The field is private and static, so it is read by reflection with get(null).
        Field field = SearchNotificationPrefs.class.getDeclaredField("WizitempFile");
        field.setAccessible(true);
        wizitemp = (File) field.get(null);
        // Creates the parent folders so the app can write the file; deleting the file makes every
        // test start as a first boot.
        wizitemp.getParentFile().mkdirs();
        wizitemp.delete();
        // the preferences that the app reads: GlobalData keeps the first test's context
        prefs = GlobalData.getInstance().getContext().getSharedPreferences(GlobalData.ActivityControllerPrefs, Context.MODE_PRIVATE);
        // Clearing also drops widgetAcceptedPref, so only declinedWidgetPostsNoNotification sees
        // it set to false.
        prefs.edit().clear().commit();
    }

    private Notification bootAndGetNotification() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The main looper must be idled so the boot receiver has run before the notification is
        // read; null means none was posted.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(GlobalData.SearchNotificationID);
    }

    private void writeAppInCharge(String packageName) throws Exception {
        // Uses the same key and quoting as ME_IN_CHARGE, so wizitempText checks can search for a
        // fragment.
        FileUtils.writeStringToFile(wizitemp, "{\"AppInCharge\":\"" + packageName + "\",\"ShouldShow\":true}", StandardCharsets.UTF_8);
    }

    private String wizitempText() throws Exception {
        return FileUtils.readFileToString(wizitemp, StandardCharsets.UTF_8);
    }

    @Test
    public void firstBootPostsNotificationAndTakesCharge() throws Exception {
        Notification notification = bootAndGetNotification();
        assertEquals(R.drawable.ic_notify_search, notification.getSmallIcon().getResId());
        // setOngoing(true) in ShortcutsCreator sets this flag.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(app.getString(R.string.notification_widget_shortcut_search_url),
                shadowOf(notification.contentIntent).getSavedIntent().getDataString());
        assertTrue(wizitempText().contains(ME_IN_CHARGE));
    }

    @Test
    public void installedAppInChargeKeepsIt() throws Exception {
        ComponentName settings = new ComponentName(OTHER_APP, OTHER_APP + ".ui.NotificationSettingsUpdateActivity");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registers a launchable settings activity for OTHER_APP. Without it, as in
        // uninstalledAppInChargeIsReplaced, the other app counts as not installed.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(settings);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(settings, launcher);
        writeAppInCharge(OTHER_APP);

        // No notification is posted, and the file still names the other app.
        assertNull(bootAndGetNotification());
        assertTrue(wizitempText().contains("\"AppInCharge\":\"" + OTHER_APP + "\""));
    }

    @Test
    public void uninstalledAppInChargeIsReplaced() throws Exception {
        // OTHER_APP is named in the file but not registered in the package manager, so this app
        // takes charge.
        writeAppInCharge(OTHER_APP);
        assertNotNull(bootAndGetNotification());
        assertTrue(wizitempText().contains(ME_IN_CHARGE));
    }

    @Test
    public void declinedWidgetPostsNoNotification() {
        // With the widget declined, boot posts nothing even though no file exists.
        prefs.edit().putBoolean(GlobalData.widgetAcceptedPref, false).commit();
        assertNull(bootAndGetNotification());
    }
}
