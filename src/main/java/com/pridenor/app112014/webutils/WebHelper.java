/*
 * Keeps one process-wide instance holding the first Context passed in. The no-argument getInstance
 * returns null until getInstance(Context) has run, and later contexts are ignored.
 */
package com.pridenor.app112014.webutils;

import android.content.Context;

public class WebHelper {
	private Context mContext;
	private static WebHelper mInstance = null;

	public static WebHelper getInstance(){
		return mInstance;
	}

	public static WebHelper getInstance(Context context){
		if(mInstance == null){
			mInstance = new WebHelper();
			mInstance.mContext = context;
		}
		return mInstance;
	}
}
