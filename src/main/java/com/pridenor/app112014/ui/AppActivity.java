/*
 * Base activity that keeps a reference to the GlobalData singleton and adds soft-keyboard helpers.
 * finish and onDestroy both hide the keyboard before calling the superclass. The other lifecycle
 * overrides only call the superclass.
 */
package com.pridenor.app112014.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.pridenor.app112014.app.GlobalData;

public abstract class AppActivity extends Activity {
	protected GlobalData mGlobalData;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Relies on App.onCreate having created the singleton; without it this field would be
		// null.
		mGlobalData = GlobalData.getInstance();
	}
	
	@Override
	public void setContentView(int layoutResId) {
		super.setContentView(layoutResId);
	}
	/**
	 * Hides the soft keyboard
	 */
	public void hideKeyboard()
	{
		// Check if a view has focus:
		View view = getWindow().getCurrentFocus();
		if (view != null) 
		{
			// A view without a window token is not attached to a window, so there is no keyboard
			// to hide for it.
			IBinder windowToken = view.getWindowToken();
			
			if (windowToken != null) 
			{
				// Re-apply the current text of a focused EditText before hiding the keyboard
				if (view instanceof EditText) {
					String content = ((EditText) view).getText().toString();
					((EditText) view).setText(content);
				}
				
				// HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);				
			}
		}
		
	}
	
	/**
	 * Shows the keyboard for the focused view and does nothing when no view has focus. SHOW_FORCED
	 * keeps it open until it is hidden explicitly.
	 */
	protected void showKeyboard()
	{
		// Check if a view has focus:
		View view = getWindow().getCurrentFocus();
		if (view != null) 
		{
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
		}
	}
	
	/**
	 * Works like showKeyboard() but targets the given view instead of the focused one, and ignores
	 * null.
	 */
	protected void showKeyboard(View view)
	{
		if (view != null) 
		{
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void finish() {
		hideKeyboard();
		super.finish();
	}
	
	@Override
	protected void onDestroy() {
		hideKeyboard();
		super.onDestroy();
	}
}
