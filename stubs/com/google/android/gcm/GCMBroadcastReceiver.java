/*
 * Stand-in for GCMBroadcastReceiver of the GCM client library (gcm.jar), which no
 * served registry has: hands each GCM intent on to the app's GCM intent service.
 */
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        intent.setClassName(context, getGCMIntentServiceClassName(context));
        context.startService(intent);
    }

    /**
     * This is abstract here, whereas the library defaults to the package name plus
     * ".GCMIntentService".
     */
    protected abstract String getGCMIntentServiceClassName(Context context);
}
