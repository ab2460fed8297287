/*
 * Decides whether this app shows the search notification and which installed app is in charge of
 * it. That choice is shared with other apps through a JSON file in the external storage root. The
 * constructor builds defaults from widget state, string resources and a stored preference.
 * getInstance then reconciles those defaults with the file, which Gson reads and save overwrites.
 * GlobalData.getInstance(Context) must have run first, since both steps read its context.
 */
package com.pridenor.app112014.persistance;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;
import com.pridenor.app112014.R;
import com.pridenor.app112014.app.GlobalData;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public class SearchNotificationPrefs{
	public boolean Installed;
	public boolean ShouldShow = true;
	private static final String TAG = "NotificationPrefs";
	public String AppInCharge;
	public int Version;
	/**
	 * Every app using this class reads and writes this same file, so its AppInCharge value is
	 * shared between them.
	 */
	private static final File WizitempFile = new File(Environment.getExternalStorageDirectory(),".wizitemp");
	private static final Gson gson = new Gson();
	
	/**
	 * Order matters here: widget state and the confirm-dialog resource set ShouldShow first, then
	 * a stored widgetAccepted value overrides it, and a non-"true" install_notification_widget
	 * forces it false. For example, an enabled widget, a dialog resource of "false", no stored
	 * value and an install resource of "true" give ShouldShow = true.
	 */
	private SearchNotificationPrefs(){
		
		GlobalData globalData = GlobalData.getInstance();
		Context context = globalData.getContext();
		
		Installed = globalData.isSearchWidgetInstalled();
		ShouldShow = Installed && !context.getString(R.string.show_widget_confirm_dialog).equals("true");
		AppInCharge = context.getPackageName(); 
		Version = 1;
		SharedPreferences prefs = context.getSharedPreferences(GlobalData.ActivityControllerPrefs, Context.MODE_PRIVATE);
		if(prefs.contains(GlobalData.widgetAcceptedPref)){
			ShouldShow = prefs.getBoolean(GlobalData.widgetAcceptedPref, false);
		}
		if(!context.getString(R.string.install_notification_widget).equals("true")){
			ShouldShow = false;
		}
	}
	
	/**
	 * When ShouldShow is false, the defaults come back without touching the file. Otherwise a
	 * parsed file replaces them entirely, including ShouldShow.
	 */
	public static SearchNotificationPrefs getInstance(){
		SearchNotificationPrefs instance = new SearchNotificationPrefs();
		
		if(instance.ShouldShow){
			Context context = GlobalData.getInstance().getContext();
			
			if(WizitempFile.exists()){
				try{
					String notificationPrefsStr = FileUtils.readFileToString(WizitempFile);
					SearchNotificationPrefs loadedInstance = gson.fromJson(notificationPrefsStr, SearchNotificationPrefs.class);
					if(loadedInstance != null){
						instance = loadedInstance;
					}else{
						instance.save();
					}
					
					// Returns early only when the recorded owner is this package. Another owner,
					// or a read or parse error, falls through to the check of whether that owner
					// still exists.
					if (context.getPackageName().equals(instance.AppInCharge)){
						Log.i(TAG,"WizitempFile found, I'm the AppInCharge. I take full responsibility!");
						return instance;
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				
				ArrayList<String> otherWiziApps = getOtherPridenorApps(context);
				
				// Another installed app with an enabled settings activity stays in charge
				for (String otherPrideNor : otherWiziApps) {
					// The recorded owner keeps control only if it has a launcher activity on this
					// device and its NotificationSettingsUpdateActivity is enabled.
					if(otherPrideNor.equals(instance.AppInCharge) && GlobalData.getInstance().isActivityEnabled(instance.AppInCharge, instance.AppInCharge + ".ui.NotificationSettingsUpdateActivity")){
						Log.i(TAG,"AppInCharge is " + otherPrideNor +". No one should blame me when the shit hit the fan!");
						return instance;
					}
				}
				
				Log.i(TAG,"AppInCharge not longer exists. I'm incharge. I take full responsibility!");
				
				// Claims ownership and writes it back so other apps reading the file see the
				// change.
				instance.AppInCharge = context.getPackageName();
				instance.save();
				
				return instance;
			}else{
				instance.save();
				Log.i(TAG,"WizitempFile doesn't exist. I'm incharge. I take full responsibility!");
			}
		}
		
		return instance;
	}
	
	/**
	 * Collects the packages of launcher activities other than this one. A package with several
	 * launcher activities appears more than once.
	 */
	private static ArrayList<String> getOtherPridenorApps(Context context){
		ArrayList<String> res = new ArrayList<String>();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> pkgAppsList = context.getPackageManager().queryIntentActivities(mainIntent, 0);
		
		String packageName = context.getPackageName().toLowerCase();  
		for (ResolveInfo ri : pkgAppsList) {
			if(ri.activityInfo.packageName != null){
				String resolvePackageName = ri.activityInfo.packageName;
				if(!resolvePackageName.equals(packageName)){
					res.add(resolvePackageName); 
				}
			}
		}
		return res; 
	}
	
	public boolean isInChargeForNotifications(){
		return GlobalData.getInstance().getContext().getPackageName().equals(AppInCharge);
	}
	

	public boolean shouldShowNotification(){
		return isInChargeForNotifications() && ShouldShow;
	}
	
	/**
	 * Overwrites the whole file with this object's JSON. On any exception, it logs the error and
	 * closes the writer quietly.
	 */
	public void save(){
		FileWriter filewriter = null;
		try{
			String notificationPrefsStr = gson.toJson(this);
			filewriter = new FileWriter(WizitempFile, false);
			filewriter.write(notificationPrefsStr);
			filewriter.flush();
			filewriter.close();
			
		}catch(Exception e){
			e.printStackTrace();
			IOUtils.closeQuietly(filewriter);
		}
	}
	
}
