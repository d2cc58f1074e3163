/*
 * Builds the RemoteViews content of the 3x1 widget, with phone boost, junk clean and power saving
 * buttons. Each button shows a default purple look, or a red look when a junk scan was recorded
 * recently. A tap fires a broadcast carrying the value 2 and the button's type. A background
 * HandlerThread wakes every 10 seconds and hands over to the main thread. There refreshAll calls
 * the optional callback, recomputes all three buttons, pushes this object to every
 * CleanWidget3x1Widget instance and schedules itself again.
 */
package com.lorvaria.cleaner.widget;

import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.widget.RemoteViews;

import com.lorvaria.cleaner.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import unnamed.ActivityChecker;
import unnamed.AppContextHolder;
import unnamed.CleanRecordStore;
import unnamed.StringLookup;
import unnamed.TimeUtils;

public class CleanWidget3x1View extends RemoteViews implements Runnable {
    /**
     * Type values sent with taps and used as PendingIntent request codes; they match the types
     * NotificationActionReceiver tracks for source 2.
     */
    public static final int TYPE_JUNK_CLEAN = 8;
    public static final int TYPE_POWER_SAVING = 16;
    public static final int TYPE_PHONE_BOOST = 32;
    public static final int TYPE_EXTRA_BOOST = 64;
    /**
     * May be null, as CleanWidget3x1Widget passes; refreshAll then skips the callback.
     */
    private final RefreshCallback listener;
    private static final int REFRESH_DELAY_MS = 10000;
    private static final long LONG_INTERVAL_MS = 2 * 60 * 60 * 1000L; // 2小时
    private final Handler mainHandler;
    private Handler refreshHandler;

    public CleanWidget3x1View(RefreshCallback listener) {
        super(AppContextHolder.getApplication().getPackageName(), R.layout.widget_clean_3x1);
        this.listener = listener;
        mainHandler = new Handler(Looper.getMainLooper());
        setupHook();
        // Phone boost is set before power saving. updatePhoneBoostView also writes the
        // power-saving icon and title, so the later updatePowerSavingView decides what they
        // finally show; refreshAll keeps the same order.
        setupPhoneBoost();
        setupJunkClean();
        setupPowerSaving();
        startRefreshThread();
    }

    private void setupHook() {
    }

    private void setupJunkClean() {
        bindClickIntent(R.id.junk_clean, TYPE_JUNK_CLEAN);
        updateJunkCleanView();
    }

    private void setupPhoneBoost() {
        updatePhoneBoostView();
        bindClickIntent(R.id.phone_boost, TYPE_PHONE_BOOST);
    }

    private void setupPowerSaving() {
        bindClickIntent(R.id.power_saving, TYPE_POWER_SAVING);
        updatePowerSavingView();
    }

    /**
     * 今天且30分钟内扫描过
     */
    private boolean isRecentlyScanned(){
        long curTime = System.currentTimeMillis();
        long lastScanTime = CleanRecordStore.getInstance().getLastJunkScanTime();
        // Both conditions are needed. A scan 20 minutes ago today gives 1,200,000 ms, within
        // 1,800,000, so the result is true. A scan at 23:50 checked at 00:05 is only 15 minutes
        // old but falls on another day, so it is false.
        if (TimeUtils.isSameDay(lastScanTime, curTime)) {
            return (curTime - lastScanTime) <= (30 * 60 * 1000);
        }
        return false;
    }

    /**
     * 数据更新
     */
    public void updatePhoneBoostView() {
        String contentText = StringLookup.decodeText("");
        int resId = R.drawable.ic_91widget_speed_up_purple;
        int titleId = R.id.speed_up_title;
        // The default colour is set first and overwritten only in the recent case, so a title
        // never keeps the red colour from an earlier refresh.
        setTextColor(titleId, Color.parseColor(StringLookup.decodeText("")));
        if (isRecentlyScanned()) {
            contentText = StringLookup.decodeText("");
            resId = R.drawable.ic_91widget_speed_up_red;
            setTextColor(titleId, Color.parseColor(StringLookup.decodeText("")));
        }
        setImageViewResource(R.id.speed_up_icon, resId);
        setTextViewText(titleId, contentText);

        setImageViewResource(R.id.power_saving_icon, resId);
        setTextViewText(R.id.power_saving_title, contentText);
    }

    /**
     * 数据更新
     */
    public void updateJunkCleanView() {
        String contentText = StringLookup.decodeText("");
        int resId = R.drawable.ic_91widget_junk_clean_purple;
        int titleId = R.id.junk_clean_title;
        setTextColor(titleId, Color.parseColor(StringLookup.decodeText("")));
        int bubbleId = R.id.junk_clean_bubble;
        // The bubble starts hidden on every refresh and is shown only in the recent case.
        setViewVisibility(bubbleId, View.GONE);
        if (isRecentlyScanned()) {
            setViewVisibility(bubbleId, View.VISIBLE);
            resId = R.drawable.ic_91widget_junk_clean_red;
            contentText = StringLookup.decodeText("");
            setTextColor(titleId, Color.parseColor(StringLookup.decodeText("")));
        }
        setImageViewResource(R.id.junk_clean_icon, resId);
        setTextViewText(titleId, contentText);
    }

    /**
     * 数据更新
     */
    public void updatePowerSavingView() {
        String contentText = StringLookup.decodeText("");
        int resId = R.drawable.ic_91widget_power_saving_purple;
        int titleId = R.id.power_saving_title;
        setTextColor(titleId, Color.parseColor(StringLookup.decodeText("")));
        if (isRecentlyScanned()) {
            contentText = StringLookup.decodeText("");
            resId = R.drawable.ic_91widget_power_saving_red;
            setTextColor(titleId, Color.parseColor(StringLookup.decodeText("")));
        }
        setImageViewResource(R.id.power_saving_icon, resId);
        setTextViewText(titleId, contentText);
    }

    private void startRefreshThread() {
        HandlerThread refreshThread = new HandlerThread(StringLookup.decodeText(""));
        refreshThread.start();

        refreshHandler = new Handler(refreshThread.getLooper());
        refreshHandler.postDelayed(CleanWidget3x1View.this, REFRESH_DELAY_MS);
    }

    private void bindClickIntent(int actionId, int type) {
        Intent clickIntent = new Intent(StringLookup.decodeText(""));
        clickIntent.putExtra(StringLookup.decodeText(""), 2);
        clickIntent.putExtra(StringLookup.decodeText(""), type);
        Application application = AppContextHolder.getApplication();
        // FLAG_IMMUTABLE keeps the holder of the PendingIntent from changing its intent. The
        // request code is the type, so each button keeps its own PendingIntent.
        PushAutoTrackHelper.hookIntentGetBroadcast(application, type, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pendingIntent = PendingIntent
                .getBroadcast(application, type, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, application, type, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        setOnClickPendingIntent(actionId, pendingIntent);
    }

    private int resolveTitleColor(boolean isRecently) {
        return isRecently ? AppContextHolder.getColor(R.color.color_ff3434) : AppContextHolder
                .getColor(R.color.color_4f525d);
    }

    @Override
    public void run() {
        // Runs on the refresh thread and moves the work to the main thread.
        mainHandler.post(() -> refreshAll());
    }

    private void refreshAll() {
        if (listener != null) {
            listener.onRefresh();
        }
        updatePhoneBoostView();
        updateJunkCleanView();
        updatePowerSavingView();
        AppWidgetManager.getInstance(AppContextHolder.getApplication()).updateAppWidget(
                new ComponentName(AppContextHolder.getApplication(), CleanWidget3x1Widget.class), this);
        // Rescheduling here is what keeps the 10-second loop alive.
        refreshHandler.postDelayed(this, REFRESH_DELAY_MS);
    }

    /**
     * Recomputes the three buttons but neither pushes them to AppWidgetManager nor reschedules, so
     * a caller must update the widget itself for the change to show.
     */
    public void refreshAllViews() {
        updatePhoneBoostView();
        updateJunkCleanView();
        updatePowerSavingView();
    }

    /**
     * Called on the main thread at the start of every refresh, before the buttons are recomputed.
     */
    public interface RefreshCallback {
        void onRefresh();
    }

}
