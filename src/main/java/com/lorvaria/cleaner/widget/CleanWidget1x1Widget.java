/*
 * Tracks whether the 1x1 widget is on the home screen and supplies its view. onEnabled and
 * onDisabled flip the ActivityChecker flag and log a widget state event with the current
 * WidgetStats source. onUpdate lazily creates one shared CleanWidget1x1View for the process,
 * pushes it to every instance of this provider and then records a source value.
 */
package com.lorvaria.cleaner.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;

import unnamed.ActivityChecker;
import unnamed.EventTracker2;
import unnamed.StringLookup;
import unnamed.WidgetStats;

public class CleanWidget1x1Widget extends AppWidgetProvider {

    /**
     * Static, so every update in the process shares one view and one refresh thread.
     */
    private static CleanWidget1x1View widgetView;

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        ActivityChecker.setWidgetAdded(true);
        EventTracker2.trackWidgetState(StringLookup.decodeText(""), StringLookup.decodeText(""), WidgetStats.source);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        ActivityChecker.setWidgetAdded(false);
        EventTracker2.trackWidgetState(StringLookup.decodeText(""), StringLookup.decodeText(""), WidgetStats.source);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager widgetManager, int[] widgetIds) {
        super.onUpdate(context, widgetManager, widgetIds);
        // Falls back to the application context's manager when the framework passes none.
        if (widgetManager == null) {
            widgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
        }
        if (widgetView == null) {
            widgetView = new CleanWidget1x1View();
        }
        widgetManager.updateAppWidget(new ComponentName(context, CleanWidget1x1Widget.class), widgetView);
        WidgetStats.setSource(StringLookup.decodeText(""));
    }

}
