/*
 * Asks the launcher to pin a home-screen widget and reports whether pinning is supported as an
 * analytics event. requestPinCommonWidget passes a fixed 1x1 widget class to requestPinWidget.
 * Below Android 8.0 (API 26) requestPinWidget does nothing and reports nothing.
 */
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.lorvaria.cleaner.widget.CleanWidget1x1Widget;

/**
 * 申请固定桌面小部件帮助类
 *
 */
public class WidgetPinHelper {

    /**
     * 请求固定桌面通用小部件
     *
     * @param context
     */
    public static void requestPinCommonWidget(Context context) {
        requestPinWidget(context, CleanWidget1x1Widget.class);
    }

    /**
     * 请求固定小部件到桌面
     *
     * @param context
     * @param widgetClass
     */
    public static void requestPinWidget(Context context, Class widgetClass) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
            ComponentName componentName = new ComponentName(context, widgetClass);
            Bundle bundle = new Bundle();

            // Support stays false when no AppWidgetManager is returned, which leads to the
            // unsupported branch.
            boolean isSupport = false;
            if (appWidgetManager != null) {
                isSupport = appWidgetManager.isRequestPinAppWidgetSupported();
            }
            if (isSupport) {
                EventReporter.trackEventWithVersionAlt(StringLookup.decodeText(""), "");
                // The success broadcast is addressed to the widget class itself; request code 0
                // with FLAG_UPDATE_CURRENT reuses any existing PendingIntent for this intent and
                // replaces its extras.
                Intent pinnedWidgetCallbackIntent = new Intent(context, widgetClass);
                // The two tracking hooks get the same arguments as getBroadcast, one called before
                // it and one after it with the created PendingIntent.
                PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, pinnedWidgetCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                        pinnedWidgetCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, 0, pinnedWidgetCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                // The returned boolean is ignored; pinning completes only if the user accepts in
                // the launcher, after which the broadcast is sent.
                appWidgetManager.requestPinAppWidget(componentName, bundle, pendingIntent);
            } else {

                EventReporter.trackEventWithVersionAlt(StringLookup.decodeText(""), StringLookup.decodeText(""));
            }
        }
    }

}
