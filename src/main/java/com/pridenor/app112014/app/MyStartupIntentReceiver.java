/*
 * Broadcast receiver that asks ShortcutsCreator to generate the search notification and then logs
 * the call. It reacts the same way to any intent it receives and never reads the intent's action.
 */
package com.pridenor.app112014.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pridenor.app112014.utils.ShortcutsCreator;

public class MyStartupIntentReceiver extends BroadcastReceiver {
	private static final String TAG = "MyStartupIntentReceiver";
  @Override
  public void onReceive(Context context, Intent intent) 
  {
	  ShortcutsCreator.getInstance().generateSearchNotification(context);
  	Log.d(TAG, "MyStartupIntentReceiver called");
  }

}
