/*
 * Builds the RemoteViews content of the 1x1 widget and keeps pushing it to the launcher. The
 * constructor binds a tap on the root view to a broadcast and starts a background HandlerThread.
 * Every 10 seconds run hands over to the main thread, where refreshWidget sends this same object
 * to every instance of CleanWidget1x1Widget and schedules the next run. The loop never stops once
 * started, and each new instance starts its own thread, so CleanWidget1x1Widget keeps one shared
 * instance.
 */
package com.lorvaria.cleaner.widget;

import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.widget.RemoteViews;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.view.WidgetCircleProgressView;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import unnamed.AppContextHolder;
import unnamed.StringLookup;

/**
 * 1*1 Widget
 */
public class CleanWidget1x1View extends RemoteViews implements Runnable {

    /**
     * Used both for the first run and for each later reschedule.
     */
    private static final int REFRESH_DELAY_MS = 10000;
    private Handler refreshHandler;
    private static final long LONG_INTERVAL_MS = 2 * 60 * 60 * 1000L;

    private boolean isRunning;

    /**
     * Widget updates are sent from the main looper; refreshHandler only provides the timing.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private WidgetCircleProgressView progressBar;

    public CleanWidget1x1View() {
        super(AppContextHolder.getApplication().getPackageName(), R.layout.widget_clean_1x1);
        setupDefaultState();
        startRefreshThread();
    }

    private void setupDefaultState() {
        bindClickIntent(R.id.root, 8);
        setProgressVisible(true);
    }

    public void setProgressVisible(boolean isShow) {
    }

    private void startRefreshThread() {
        HandlerThread refreshThread = new HandlerThread(StringLookup.decodeText(""));
        refreshThread.start();
        refreshHandler = new Handler(refreshThread.getLooper());
        refreshHandler.postDelayed(this, REFRESH_DELAY_MS);
    }

    @Override
    public void run() {
        // Called on the refresh thread; the update itself runs on the main thread.
        mainHandler.post(() -> refreshWidget());
    }

    public void hideProgressBar() {
        setProgressVisible(false);
    }

    private void refreshWidget() {
        setProgressVisible(false);
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(AppContextHolder.getApplication());
        widgetManager.updateAppWidget(
                new ComponentName(AppContextHolder.getApplication(), CleanWidget1x1Widget.class),
                CleanWidget1x1View.this);
        // Rescheduling after each update keeps the 10-second cycle going; without it the widget
        // would refresh only once.
        refreshHandler.postDelayed(this, REFRESH_DELAY_MS);
    }

    /**
     * The value doubles as the PendingIntent request code, so each distinct value gets its own
     * PendingIntent. FLAG_UPDATE_CURRENT replaces the extras of one that already exists. The hook
     * calls around getBroadcast let the analytics SDK record the intent.
     */
    private void bindClickIntent(int actionId, int direction) {
        Intent clickIntent = new Intent(StringLookup.decodeText(""));
        clickIntent.putExtra(StringLookup.decodeText(""), direction);
        Application application = AppContextHolder.getApplication();
        PushAutoTrackHelper.hookIntentGetBroadcast(application, direction, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(application, direction, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, application, direction, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        setOnClickPendingIntent(actionId, pendingIntent);
    }

}
