package com.lorvaria.cleaner.view.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import unnamed.ActivityRouter;
import unnamed.AdConfigManager2;
import unnamed.AppInitializer2;
import unnamed.BehaviorCounter;
import unnamed.EventTracker;
import unnamed.EventTracker2;
import unnamed.Logger2;
import unnamed.StringLookup;
import unnamed.ToggleState;

/**
 * 通知栏行为处理
 */
public class NotificationActionReceiver extends BroadcastReceiver {
    public static final String defaultTag = StringLookup.decrypt("");
    public static boolean actionTriggered = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        Logger2.d(StringLookup.decrypt(""), StringLookup.decrypt(""));
        abortBroadcast();
        int type = intent.getIntExtra(StringLookup.decrypt(""), -1);
        int method = intent.getIntExtra(StringLookup.decrypt(""), 1);
        int from = intent.getIntExtra(StringLookup.decrypt(""), 1);

        AppInitializer2.init(context);

        if (from == 2) {
            openNotificationPage(context, type);
        } else {
            handleAction(context, type, method);
        }
    }

    private void handleAction(Context context, int type, int method) {
        switch (type) {
            case 2:
                Intent launchIntent = new Intent(context, ActivityRouter.getInstance().getLaunchActivityClass());
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launchIntent);

                EventTracker2.trackClick(StringLookup.decrypt(""), StringLookup.decrypt(""));
                EventTracker.trackEvent(StringLookup.decrypt(""), StringLookup.decrypt(""), "");
                BehaviorCounter.setMainPageOpened(true);
                return;
            case 1:
                NewNotificationManager manager1 = NewNotificationManager.getInstance();
                NotificationViewNew notificationView1 = manager1.getNotificationView();
                if (notificationView1.isLoaded()) {
                    ToggleState.setOn(false);
                } else {
                    ToggleState.setOn(true);
                }
                notificationView1.applyFlashlight(!notificationView1.isLoaded());
                if (!AdConfigManager2.getInstance().getConfig().isEnabled()) {
                    manager1.ensureNotificationVisible();
                }

                EventTracker2.trackClick(StringLookup.decrypt(""), StringLookup.decrypt(""));
                return;
            default:
                break;
        }

        String funcId = "";
        String strScene = StringLookup.decrypt("");
        // more than an hour since the last junk clean
        if (System.currentTimeMillis() - BehaviorCounter.getLastJunkCleanTime() >= 3600000L) {
            strScene = StringLookup.decrypt("");
        }
        switch (type) {
            case 4:
                EventTracker2.trackClick(StringLookup.decrypt(""), StringLookup.decrypt(""));
                EventTracker.trackEvent(StringLookup.decrypt(""), StringLookup.decrypt(""), strScene);
                funcId = StringLookup.decrypt("");
                break;
            case 8:
                EventTracker2.trackClick(StringLookup.decrypt(""), StringLookup.decrypt(""));
                EventTracker.trackEvent(StringLookup.decrypt(""), StringLookup.decrypt(""), strScene);
                BehaviorCounter.setLastJunkCleanTime(System.currentTimeMillis());
                funcId = StringLookup.decrypt("");
                break;
            case 16:
                EventTracker2.trackClick(StringLookup.decrypt(""), StringLookup.decrypt(""));
                EventTracker.trackEvent(StringLookup.decrypt(""), StringLookup.decrypt(""), strScene);
                funcId = StringLookup.decrypt("");
                break;
            case 32:
                EventTracker2.trackClick(StringLookup.decrypt(""), StringLookup.decrypt(""));
                EventTracker.trackEvent(StringLookup.decrypt(""), StringLookup.decrypt(""), strScene);
                funcId = StringLookup.decrypt("");
                break;
            default:
                break;
        }

        BehaviorCounter.setMainPageOpened(false);
        actionTriggered = true;

        Intent launchIntent = new Intent(context, ActivityRouter.getInstance().getLaunchActivityClass());
        launchIntent.addFlags(0x10008000);
        launchIntent.putExtra(StringLookup.decrypt(""), type);
        launchIntent.putExtra(StringLookup.decrypt(""), funcId);
        launchIntent.putExtra(StringLookup.decrypt(""), 1);
        context.startActivity(launchIntent);

        NotificationViewNew notificationView = NewNotificationManager.getInstance().getNotificationView();
        if (notificationView != null) {
            notificationView.updateFuncItem(method);
        }
    }

    private void openNotificationPage(Context context, int type) {
        switch (type) {
            case 8:
                EventTracker2.trackWidgetClick(StringLookup.decrypt(""), StringLookup.decrypt(""));
                break;
            case 16:
                EventTracker2.trackWidgetClick(StringLookup.decrypt(""), StringLookup.decrypt(""));
                break;
            case 32:
                EventTracker2.trackWidgetClick(StringLookup.decrypt(""), StringLookup.decrypt(""));
                break;
            case 64:
                EventTracker2.trackWidgetClick(StringLookup.decrypt(""), StringLookup.decrypt(""));
                break;
        }
        Intent intent = new Intent(context, ActivityRouter.getInstance().getLaunchActivityClass());
        intent.addFlags(0x10008000);
        intent.putExtra(StringLookup.decrypt(""), type);
        intent.putExtra(StringLookup.decrypt(""), 2);
        context.startActivity(intent);
    }
}
