/*
 * A short-lived activity that toggles the flashlight for type 1 and closes at once. onCreate reads
 * the type extra, defaulting to -1. For type 1 it switches the flashlight opposite to the
 * notification view's isLoaded state, updates the view to match, keeps the notification visible
 * and records a click. It calls finish for any type.
 */
package com.lorvaria.cleaner.view.notification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import com.blankj.utilcode.util.FlashlightUtils;

import unnamed.EventTracker2;
import unnamed.StringLookup;

public class NotificationTaskAffinityTransitionActivity extends Activity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        int type = intent.getIntExtra(StringLookup.decodeText(""), -1);
        if (type == 1) {
            NewNotificationManager manager = NewNotificationManager.getInstance();
            NotificationViewNew notificationView = manager.getNotificationView();
            if (notificationView.isLoaded()) {
                FlashlightUtils.setFlashlightStatus(false);
            } else {
                FlashlightUtils.setFlashlightStatus(true);
            }
            notificationView.applyFlashlight(!notificationView.isLoaded());
            // Unlike the receiver's type 1 case, this runs whatever the ad config says.
            manager.ensureNotificationVisible();
            EventTracker2.trackClick(StringLookup.decodeText(""), StringLookup.decodeText(""));
        }
        finish();
    }

    @Override
    @SensorsDataInstrumented
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only forwards the new intent to the analytics helper.
        PushAutoTrackHelper.onNewIntent(this, intent);
    }
}
