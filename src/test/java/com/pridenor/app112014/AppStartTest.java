/*
 * Checks the effects of app start-up, which Robolectric runs before the test by creating App from
 * the manifest. App must have made ACRA's ErrorReporter the default uncaught-exception handler
 * with the given form key, created WebHelper and given GlobalData the App as its context.
 */
package com.pridenor.app112014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pridenor.app112014.app.GlobalData;
import com.pridenor.app112014.ui.App;
import com.pridenor.app112014.webutils.WebHelper;

import org.acra.ACRA;
import org.acra.ErrorReporter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app in its host: Robolectric creates App from AndroidManifest.xml. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void appStartInstallsAcraAndSingletons() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ErrorReporter);
        assertEquals("YOUR_ACRA_FORM_KEY", ACRA.getConfig().formKey());
        // The no-argument getInstance returns null unless getInstance(Context) already ran, so
        // this shows that start-up called it.
        assertNotNull(WebHelper.getInstance());
        assertTrue(GlobalData.getInstance().getContext() instanceof App);
    }
}
