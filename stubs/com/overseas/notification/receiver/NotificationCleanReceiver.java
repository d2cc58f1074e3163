// Stand-in for com.overseas.notification.receiver.NotificationCleanReceiver (the maker's notification library, not
// served): the receiver of a notification's close ("exit") button, which cancels the notification whose id it is given.
package com.overseas.notification.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Cancels the notification named by the "notifyID" extra. */
public class NotificationCleanReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !"ACTION_CUSTOM_CLEAN_NOTIFICATION".equals(intent.getAction())) {
            return;
        }
        int notifyId = intent.getIntExtra("notifyID", -1);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null && notifyId != -1) {
            manager.cancel(notifyId);
        }
    }
}
