// Stand-in for com.fanjun.keeplive.receiver.NotificationClickReceiver (KeepLive library, not served): receives the click
// on the keep-alive notification and hands it to the notification's click listener.
package com.fanjun.keeplive.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fanjun.keeplive.KeepLive;

/** Click receiver of the keep-alive notification. */
public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (KeepLive.OooO00o != null && KeepLive.OooO00o.getForegroundNotificationClickListener() != null) {
            KeepLive.OooO00o.getForegroundNotificationClickListener().onClick(context, intent);
        }
    }
}
