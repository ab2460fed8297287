/*
 * Declares an app widget provider that adds nothing to AppWidgetProvider's default behaviour.
 */
package com.pridenor.app112014.ui;

import android.appwidget.AppWidgetProvider;

public class MyWidgetProvider extends AppWidgetProvider {
}
