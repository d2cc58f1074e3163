/*
 * An app widget provider that hands all its work to WidgetClearBoostBatteryUpdateUtil. Each update
 * refreshes the widgets and starts periodic updates, and removing the last widget stops them.
 */
package com.lorvaria.cleaner.widget.widgetprovider;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

/**
 * The 4x1 clean / boost / battery widget: its views are filled and refreshed by
 * {@link WidgetClearBoostBatteryUpdateUtil}.
 */
public class WidgetClearBoostBattery4X1 extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager widgetManager, int[] widgetIds) {
        super.onUpdate(context, widgetManager, widgetIds);
        WidgetClearBoostBatteryUpdateUtil.INSTANCE.refreshWidget(context);
        // Runs after the immediate refresh, so the widgets show current values before the next
        // scheduled update.
        WidgetClearBoostBatteryUpdateUtil.INSTANCE.startWidgetUpdates();
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        WidgetClearBoostBatteryUpdateUtil.INSTANCE.stopWidgetUpdates();
    }
}
