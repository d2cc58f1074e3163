/*
 * Handles taps from the app's notification and widgets as a broadcast receiver. onReceive reads a
 * type, a method and a source value from the intent and initialises the app. It then sends source
 * 2 to openNotificationPage and any other source to handleAction. Both paths record analytics and
 * start the launch activity supplied by ActivityRouter, passing the type on as an extra.
 * handleAction also toggles the flashlight for type 1 and opens the plain main page for type 2.
 * State is shared through BehaviorCounter and the public static actionTriggered flag.
 */
package com.lorvaria.cleaner.view.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import com.blankj.utilcode.util.FlashlightUtils;

import unnamed.ActivityRouter;
import unnamed.AdConfigManager2;
import unnamed.AppInitializer2;
import unnamed.BehaviorCounter;
import unnamed.EventTracker;
import unnamed.EventTracker2;
import unnamed.Logger2;
import unnamed.StringLookup;

/**
 * 通知栏行为处理
 */
public class NotificationActionReceiver extends BroadcastReceiver {
    public static final String defaultTag = StringLookup.decodeText("");
    /**
     * Set to true by handleAction each time it reaches the function launch; nothing in this class
     * sets it back to false.
     */
    public static boolean actionTriggered = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        Logger2.d(StringLookup.decodeText(""), StringLookup.decodeText(""));
        // abortBroadcast only has effect on an ordered broadcast, where it keeps lower-priority
        // receivers from getting this one.
        abortBroadcast();
        // Type defaults to -1, which matches no case in handleAction and so ends in the generic
        // launch with an empty function id. Method and source default to 1, so an intent without a
        // source takes the handleAction path.
        int type = intent.getIntExtra(StringLookup.decodeText(""), -1);
        int method = intent.getIntExtra(StringLookup.decodeText(""), 1);
        int from = intent.getIntExtra(StringLookup.decodeText(""), 1);

        // Runs on every broadcast, before either path touches NewNotificationManager or the
        // trackers.
        AppInitializer2.init(context);

        if (from == 2) {
            openNotificationPage(context, type);
        } else {
            handleAction(context, type, method);
        }
    }

    /**
     * Types 1 and 2 are handled first and return early. Every other type goes through the scene
     * choice, the per-type tracking and a launch carrying the type and a function id, and the
     * notification view is then told which method was used.
     */
    private void handleAction(Context context, int type, int method) {
        switch (type) {
            case 2:
                Intent launchIntent = new Intent(context, ActivityRouter.getInstance().getLaunchActivityClass());
                // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an
                // activity.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launchIntent);

                EventTracker2.trackClick(StringLookup.decodeText(""), StringLookup.decodeText(""));
                EventTracker.trackEvent(StringLookup.decodeText(""), StringLookup.decodeText(""), "");
                // Marks the main page as opened; the function launch further down sets this flag
                // to false instead.
                BehaviorCounter.setMainPageOpened(true);
                return;
            case 1:
                NewNotificationManager manager1 = NewNotificationManager.getInstance();
                NotificationViewNew notificationView1 = manager1.getNotificationView();
                // When the view reports isLoaded the flashlight is switched off, otherwise on.
                // applyFlashlight then gets the opposite of isLoaded, which is the same new state.
                if (notificationView1.isLoaded()) {
                    FlashlightUtils.setFlashlightStatus(false);
                } else {
                    FlashlightUtils.setFlashlightStatus(true);
                }
                notificationView1.applyFlashlight(!notificationView1.isLoaded());
                // The manager is asked to keep the notification visible only when the ad config is
                // not enabled.
                if (!AdConfigManager2.getInstance().getConfig().isEnabled()) {
                    manager1.ensureNotificationVisible();
                }

                EventTracker2.trackClick(StringLookup.decodeText(""), StringLookup.decodeText(""));
                return;
            default:
                break;
        }

        // funcId stays empty for any type other than 4, 8, 16 and 32, for example the default -1
        // or 64.
        String funcId = "";
        String strScene = StringLookup.decodeText("");
        // more than an hour since the last junk clean
        if (System.currentTimeMillis() - BehaviorCounter.getLastJunkCleanTime() >= 3600000L) {
            // Example: a last clean 90 minutes ago gives 5,400,000 ms, which is at least
            // 3,600,000, so this second scene is sent; a clean 30 minutes ago keeps the first one.
            strScene = StringLookup.decodeText("");
        }
        switch (type) {
            case 4:
                EventTracker2.trackClick(StringLookup.decodeText(""), StringLookup.decodeText(""));
                EventTracker.trackEvent(StringLookup.decodeText(""), StringLookup.decodeText(""), strScene);
                funcId = StringLookup.decodeText("");
                break;
            case 8:
                EventTracker2.trackClick(StringLookup.decodeText(""), StringLookup.decodeText(""));
                EventTracker.trackEvent(StringLookup.decodeText(""), StringLookup.decodeText(""), strScene);
                // Only type 8 stores the current time as the last junk clean, so taps within the
                // next hour use the first scene.
                BehaviorCounter.setLastJunkCleanTime(System.currentTimeMillis());
                funcId = StringLookup.decodeText("");
                break;
            case 16:
                EventTracker2.trackClick(StringLookup.decodeText(""), StringLookup.decodeText(""));
                EventTracker.trackEvent(StringLookup.decodeText(""), StringLookup.decodeText(""), strScene);
                funcId = StringLookup.decodeText("");
                break;
            case 32:
                EventTracker2.trackClick(StringLookup.decodeText(""), StringLookup.decodeText(""));
                EventTracker.trackEvent(StringLookup.decodeText(""), StringLookup.decodeText(""), strScene);
                funcId = StringLookup.decodeText("");
                break;
            default:
                break;
        }

        BehaviorCounter.setMainPageOpened(false);
        actionTriggered = true;

        Intent launchIntent = new Intent(context, ActivityRouter.getInstance().getLaunchActivityClass());
        // 0x10008000 is FLAG_ACTIVITY_NEW_TASK combined with FLAG_ACTIVITY_CLEAR_TASK, so the
        // app's existing task is cleared before the launch activity starts.
        launchIntent.addFlags(0x10008000);
        launchIntent.putExtra(StringLookup.decodeText(""), type);
        launchIntent.putExtra(StringLookup.decodeText(""), funcId);
        launchIntent.putExtra(StringLookup.decodeText(""), 1);
        context.startActivity(launchIntent);

        NotificationViewNew notificationView = NewNotificationManager.getInstance().getNotificationView();
        // The view may be null here, in which case the method is simply not recorded on it.
        if (notificationView != null) {
            notificationView.updateFuncItem(method);
        }
    }

    /**
     * Logs a widget click only for types 8, 16, 32 and 64, the type values CleanWidget3x1View
     * defines; any type, tracked or not, then gets the same task-clearing launch.
     */
    private void openNotificationPage(Context context, int type) {
        switch (type) {
            case 8:
                EventTracker2.trackWidgetClick(StringLookup.decodeText(""), StringLookup.decodeText(""));
                break;
            case 16:
                EventTracker2.trackWidgetClick(StringLookup.decodeText(""), StringLookup.decodeText(""));
                break;
            case 32:
                EventTracker2.trackWidgetClick(StringLookup.decodeText(""), StringLookup.decodeText(""));
                break;
            case 64:
                EventTracker2.trackWidgetClick(StringLookup.decodeText(""), StringLookup.decodeText(""));
                break;
        }
        Intent intent = new Intent(context, ActivityRouter.getInstance().getLaunchActivityClass());
        intent.addFlags(0x10008000);
        intent.putExtra(StringLookup.decodeText(""), type);
        intent.putExtra(StringLookup.decodeText(""), 2);
        context.startActivity(intent);
    }
}
