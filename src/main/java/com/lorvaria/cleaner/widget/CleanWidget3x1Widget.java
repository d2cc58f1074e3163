/*
 * On each update, lazily creates one process-wide CleanWidget3x1View without a refresh callback,
 * pushes it to every instance of this provider and records a source value in WidgetStats.
 */
package com.lorvaria.cleaner.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;

import unnamed.StringLookup;
import unnamed.WidgetStats;

public class CleanWidget3x1Widget extends AppWidgetProvider {

    private static CleanWidget3x1View widgetView;

    @Override
    public void onUpdate(Context context, AppWidgetManager widgetManager, int[] widgetIds) {
        super.onUpdate(context, widgetManager, widgetIds);
        // Falls back to the application context's manager when the framework passes none.
        if (widgetManager == null) {
            widgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
        }
        if (widgetView == null) {
            // Passing null means refreshAll never calls a callback for this view.
            widgetView = new CleanWidget3x1View(null);
        }
        widgetManager.updateAppWidget(new ComponentName(context, CleanWidget3x1Widget.class), widgetView);
        WidgetStats.setSource(StringLookup.decodeText("ABwH"));
    }
}
