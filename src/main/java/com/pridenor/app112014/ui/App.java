/*
 * Application subclass that starts ACRA crash reporting and then creates the WebHelper and
 * GlobalData singletons with the application context. After that, calls to getInstance() without a
 * context elsewhere return those singletons.
 */
package com.pridenor.app112014.ui;

import android.app.Application;

import com.pridenor.app112014.app.GlobalData;
import com.pridenor.app112014.webutils.WebHelper;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(formKey = "YOUR_ACRA_FORM_KEY")
public class App extends Application {
    @Override
    public void onCreate() {
        // The following line triggers the initialization of ACRA
        ACRA.init(this);
        super.onCreate();
        if (WebHelper.getInstance() == null) {
        	WebHelper.getInstance(this);
		}
        if (GlobalData.getInstance() == null) {
        	GlobalData.getInstance(this);
		}
    }
}
