/*
 * Keeps one ongoing, silent notification with a custom content view alive and refreshes it on
 * demand. The singleton constructor registers two broadcast receivers, builds the
 * Notification.Builder, binds the view and creates the channel. Posting goes through
 * refreshNotification, which is skipped unless the cached settings allow it and which rebuilds the
 * builder and view when forced or after too many refreshes. A matching broadcast drives
 * refreshIfExpired, which every ten minutes posts under a new tag and id and cancels the old one.
 * Each post also schedules once-a-day analytics checks on the main thread.
 */
package com.lorvaria.cleaner.view.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.RomUtils;
import com.lorvaria.base.CommonApp;
import com.lorvaria.cleaner.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import unnamed.ActivityChecker;
import unnamed.ActivityHelper;
import unnamed.ActivityRouter;
import unnamed.AppConstants3;
import unnamed.AppSettingsCache;
import unnamed.EventTracker2;
import unnamed.MainHandler;
import unnamed.NotificationChannelChecker;
import unnamed.NotificationChannelConfig;
import unnamed.NotificationHelper;
import unnamed.StringLookup;
import unnamed.TimeUtils;
import unnamed.WallpaperSetter;

/**
 * 常驻通知栏
 * 
 */
public class NewNotificationManager {

    private final static String broadcastAction = StringLookup.decodeText("");
    private final static String channelId = StringLookup.decodeText("");
    private final static String channelName = StringLookup.decodeText("");

    /**
     * Starting id; currentNotifyId and notifyTag begin from this and move upward together on each
     * expiry.
     */
    private final static int notifyId = AppConstants3.AppIdConfig.APP_ID_OFFSET_CODE;
    private final static String notifyIdString = String.valueOf(NewNotificationManager.notifyId);

    /**
     * Once refreshCount exceeds this, the next refreshNotification call discards the builder and
     * view and rebuilds them.
     */
    private final static int REFRESH_THRESHOLD = 500;

    private Notification.Builder builder;
    private NotificationChannelConfig channelConfig = null;
    /**
     * Starts at 0, so the first qualifying broadcast always passes the ten-minute check in
     * refreshIfExpired.
     */
    private long lastRefreshTime;
    private int currentNotifyId = notifyId;
    private String notifyTag = notifyIdString;
    /**
     * Incremented on every refreshNotification call and reset to 0 on a rebuild.
     */
    private int refreshCount;
    private NotificationViewNew notificationView;

    /**
     * 刷新广播接收器
     */
    public final class ActionReceiver extends BroadcastReceiver {

        private ActionReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            // Gives the analytics SDK's hook the broadcast before the action is checked.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            // Only this action triggers a refresh, and refreshIfExpired itself limits how often it
            // acts.
            if (StringLookup.decodeText("").equals(action)) {
                refreshIfExpired();
            }
        }

    }

    public static class RouterBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent != null) {
                StringLookup.decodeText("").equals(intent.getAction());
            }
        }
    }

    /**
     * Creates a new receiver each time it is called; only the constructor calls it, so one is
     * registered per manager instance.
     */
    private void registerRouterBroadcast() {
        IntentFilter settingFilter = new IntentFilter(StringLookup.decodeText(""));
        CommonApp.getInstance().getContext().registerReceiver(new RouterBroadcastReceiver(), settingFilter);
    }

    public NewNotificationManager() {
        registerRouterBroadcast();
        IntentFilter arFilter = new IntentFilter();
        arFilter.addAction(StringLookup.decodeText(""));
        CommonApp.getInstance().getContext().registerReceiver(new ActionReceiver(), arFilter);
        // The builder must exist before bindContentView, which sets visibility and content on it.
        buildNotification();
        bindContentView();
        //保证所有API版本都创建通知栏渠道
        NotificationHelper notificationHelper = NotificationHelper.getInstance(CommonApp.getInstance().getContext());
        // The channel comes from the same lazily built config that every later notify call uses.
        notificationHelper.createChannel(getChannelConfig(), true, true);
    }

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and that is when the
     * receivers get registered.
     */
    public static class InstanceHolder {
        private static final NewNotificationManager INSTANCE = new NewNotificationManager();

        private InstanceHolder() {}

        public static NewNotificationManager getInstance() {
            return INSTANCE;
        }
    }

    public static NewNotificationManager getInstance() {
        return InstanceHolder.getInstance();
    }

    private void bindContentView() {
        notificationView = getOrCreateNotificationView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        }
        if (notificationView != null) {
            builder.setContent(notificationView);
        }
    }

    /**
     * Replaces the builder outright; refreshNotification relies on this to drop a long-used
     * builder.
     */
    private void buildNotification() {
        Intent intent = new Intent(broadcastAction);
        Context context = CommonApp.getInstance().getContext();
        // The PendingIntent uses request code 0 with FLAG_UPDATE_CURRENT, so each rebuild updates
        // the same broadcast intent instead of adding a new one.
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Ongoing keeps the notification from being swiped away; the zero vibration pattern, zero
        // lights and null sound keep it silent despite the max priority.
        builder = new Notification.Builder(CommonApp.getInstance().getContext())
            .setPriority(Notification.PRIORITY_MAX)
            .setDefaults(8)
            .setSmallIcon(ActivityRouter.getInstance().getNotificationIcon())
            .setWhen(System.currentTimeMillis())
            .setOngoing(true)
            .setShowWhen(true)
            .setVibrate(new long[]{0})
            .setLights(0, 0, 0)
            .setSound(null)
            .setContentIntent(pendingIntent);
    }

    /**
     * State 8 drives the junk warning, 16 the power warning and 32 the setting state; any other
     * value changes nothing on the view but still leads to a repost.
     */
    public void updateViewState(int state, boolean visible) {
        if (notificationView != null) {
            switch (state) {
                case 8:
                    notificationView.updateJunkWarning(visible);
                    break;
                case 16:
                    notificationView.updatePowerWarning(visible);
                    break;
                case 32:
                    notificationView.updateSettingState(visible);
            }

        }

        ensureNotificationVisible();

    }

    /**
     * Same state codes as updateViewState, but always hides the item before asking for a repost.
     */
    public void clearViewState(int state) {
        if (notificationView != null) {
            switch (state) {
                case 8:
                    notificationView.updateJunkWarning(false);
                    break;
                case 16:
                    notificationView.updatePowerWarning(false);
                    break;
                case 32:
                    notificationView.updateSettingState(false);
                    break;
            }

        }
        ensureNotificationVisible();

    }

    /**
     * Reuses the current view; when refreshNotification has set it to null, a new one is inflated
     * on Xiaomi ROMs from the small layout and elsewhere from the big one.
     */
    public NotificationViewNew getOrCreateNotificationView() {
        if (notificationView == null) {

            int resource = R.layout.notification_view_big_layout;
            // 小米手机采用小视图
            if (RomUtils.isXiaomi()) {
                resource = R.layout.notification_view_small_layout;
            }
            notificationView = new NotificationViewNew(resource);
        }
        return notificationView;
    }

    public NotificationViewNew getNotificationView() {
        return notificationView;
    }

    /**
     * Posts only when the cached flag or the enabled setting is false; when both are true nothing
     * is shown or updated.
     */
    public void ensureNotificationVisible() {
        if (!AppSettingsCache.isCachedFlag() || !AppSettingsCache.isEnabled()) {
            refreshNotification(false);
        }
    }

    /**
     * 距离上次刷新超过10分钟后，生成新的ID，重新显示通知
     */
    public void refreshIfExpired() {
        // Example: if lastRefreshTime was 1,000,000 ms, the next rotation happens once the clock
        // reaches at least 1,600,000 ms.
        if ((System.currentTimeMillis() - lastRefreshTime) >= 10 * 60 * 1000) { //10分钟刷新一次
            lastRefreshTime = System.currentTimeMillis();
            // Moves from id N with tag "N" to id N+1 with tag "N+1"; the old pair is kept so it
            // can be cancelled.
            int preId = currentNotifyId;
            String preTag = String.valueOf(preId);
            currentNotifyId++;
            notifyTag = String.valueOf(currentNotifyId);
            // Forcing a rebuild here gives the new id a fresh builder and view instead of reusing
            // the old ones.
            if (!AppSettingsCache.isCachedFlag() || !AppSettingsCache.isEnabled()) {
                refreshNotification(true);
            }
            // The old notification is cancelled after the new one has been posted, and this
            // happens even when the settings check skipped posting.
            NotificationHelper.getInstance(CommonApp.getInstance().getContext()).cancel(preTag, preId);
        }
    }

    /**
     * With true, or once refreshCount is over 500, the old view stops its refresh work and is
     * dropped so bindContentView inflates a new one; unforced, the first rebuild comes on the
     * 502nd call and then every 501st.
     */
    public void refreshNotification(boolean bigPendingIntentNull) {
        // 刷新次数过多时重建通知
        if (bigPendingIntentNull || refreshCount > REFRESH_THRESHOLD) {
            if (notificationView != null) {
                notificationView.cancelRefresh();
                notificationView = null;
            }
            refreshCount = 0;
            buildNotification();
            bindContentView();
        }
        // Counted after a possible reset, so a rebuilt notification starts at 1.
        refreshCount++;
        Context context = ActivityHelper.getAppContext();
        NotificationHelper notificationHelper = NotificationHelper.getInstance(context);
        // Posts under the current tag and id, so the same tag and id replace the existing
        // notification rather than adding a second one.
        notificationHelper.notify(notifyTag, currentNotifyId, getChannelConfig(), builder, false, true);

        if (notificationView != null) {
            notificationView.updateWeather();
            notificationView.refreshFuncItemsIfDue();
        }

        // Each check saves today's date only after its event is sent, so it reports at most once a
        // day; when the condition is false nothing is saved and the next refresh checks again.
        MainHandler.runOnMainThread(() -> {
            // 每天最多上报一次
            String time = ActivityChecker.getLastChannelCheckDate();
            boolean needChannelCheck = time == null || !time.equals(TimeUtils.getTodayString());
            if (needChannelCheck && NotificationChannelChecker.isChannelOpen(CommonApp.getInstance().getContext(), channelId)) {
                EventTracker2.trackEvent(StringLookup.decodeText(""), "");
                ActivityChecker.saveChannelCheckDate();
            }

            String time2 = ActivityChecker.getLastWallpaperCheckDate();
            boolean needWallpaperCheck = time2 == null || !time2.equals(TimeUtils.getTodayString());
            if (needWallpaperCheck && WallpaperSetter.isWallpaperSet(CommonApp.getInstance().getContext())) {
                EventTracker2.trackEventWithValue(StringLookup.decodeText(""), StringLookup.decodeText(""));
                ActivityChecker.saveWallpaperCheckDate();
            }
        });

    }

    /**
     * Built once and cached; importance is set only on Android N and newer.
     */
    public NotificationChannelConfig getChannelConfig() {
        if (channelConfig == null) {
            channelConfig = new NotificationChannelConfig(channelId, channelName);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                channelConfig.importance = NotificationManager.IMPORTANCE_DEFAULT;
            }
        }
        return channelConfig;
    }
}
