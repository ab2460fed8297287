/*
 * Process-wide singleton that holds the application Context, shared preference key names,
 * notification IDs and retry constants. It also checks whether a component of a package is
 * enabled. getInstance(Context) must run once before getInstance() returns non-null, and
 * App.onCreate does this. The enabled checks ask the PackageManager for component info and report
 * false when the component is not found.
 */
package com.pridenor.app112014.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.pridenor.app112014.ui.MyWidgetProvider;

import java.util.Random;

public class GlobalData {
	public static final String ActivityControllerPrefs = "ActivityControllerPrefs";
	public static final String C2DM_REGISTRATION_ID_PREF = "C2DMRegID";
	public static final String isRegisteredPref = "isRegistered";
	public static final String justInstalledPref = "justInstalledWithHomepage";
	public static final String widgetAcceptedPref = "widgetAccepted";
	
	public static final int SearchNotificationID = 1;
	public static final int NewPostNotificationID = 2;
	
	private Context mContext;
	public static final boolean IS_SEARCH_WIDGET_INSTALLED = false;
	
	public static final Random random = new Random();
	private static GlobalData mInstance = null;
	

	/**
	 * Returns null until getInstance(Context) has run; SearchNotificationPrefs and AppActivity
	 * call this without a null check.
	 */
	public static GlobalData getInstance(){
		return mInstance;
	}
	
	/**
	 * Only the first call stores its context; later calls ignore the argument and return the
	 * existing instance.
	 */
	public static GlobalData getInstance(Context context){
		if(mInstance == null){
			mInstance = new GlobalData();
			mInstance.mContext = context;
		}
		return mInstance;
	}
	public Context getContext(){
		return mContext;
	}
	
	/**
	 * Reads the enabled flag from the ActivityInfo; a missing component logs a stack trace and
	 * yields false.
	 */
	public boolean isActivityEnabled(String packageName, String activityName) {
		boolean res = false;
		try {
			ActivityInfo activityInfo = mContext.getPackageManager().getActivityInfo(new ComponentName(packageName, activityName),PackageManager.GET_META_DATA);
			res = activityInfo.enabled;
            
        } catch (PackageManager.NameNotFoundException e) {
        	e.printStackTrace();
        }
		return res;
	}
	
	/**
	 * Same as isActivityEnabled, but looks up a broadcast receiver through getReceiverInfo.
	 */
	public boolean isReceiverEnabled(String packageName, String receiverName) {
		boolean res = false;
		try {
			ActivityInfo activityInfo = mContext.getPackageManager().getReceiverInfo(new ComponentName(packageName, receiverName), PackageManager.GET_META_DATA);
			res = activityInfo.enabled;
            
        } catch (PackageManager.NameNotFoundException e) {
        	e.printStackTrace();
        }
		return res;
	}
	
	/**
	 * SearchNotificationPrefs treats MyWidgetProvider being enabled as the search widget being
	 * installed.
	 */
	public boolean isSearchWidgetInstalled(){		
		return isReceiverEnabled(mContext.getPackageName(), MyWidgetProvider.class.getName());
	}
	
	public static final int BACKOFF_MILLI_SECONDS = 2000;
	public static final int MAX_ATTEMPTS = 5;
}
