// Stand-in for com.fanjun.keeplive.KeepLive (KeepLive library, not served; its members keep the obfuscated names the
// code calls). Starting the work posts the foreground notification (a click on it goes to NotificationClickReceiver)
// and tells the callback; no extra services or processes are started.
package com.fanjun.keeplive;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.fanjun.keeplive.config.ForegroundNotification;
import com.fanjun.keeplive.receiver.NotificationClickReceiver;

import unnamed.KeepLiveCallback;
import unnamed.NotificationFactory;

/** Entry of the keep-alive work. */
public final class KeepLive {

    /** Id of the foreground notification. */
    public static final int NOTIFICATION_ID = 13691;

    /** The foreground notification of the running work (foregroundNotification). */
    public static ForegroundNotification OooO00o;

    /** Whether silent music keeps the process alive (useSilenceMusice). */
    public static boolean OooO0o0;

    /** Whether the one-pixel activity is used. */
    public static boolean onePixelActivity;

    /** How the work is kept alive. */
    public enum RunMode {
        ENERGY,
        ROGUE
    }

    private KeepLive() {
    }

    /** Sets whether silent music is used. */
    public static void OooO0o0(boolean useSilenceMusic) {
        OooO0o0 = useSilenceMusic;
    }

    /** Sets whether the one-pixel activity is used. */
    public static void OooO0OO(boolean enable) {
        onePixelActivity = enable;
    }

    /** Starts the work: shows the foreground notification and tells the callback. */
    public static void OooO0Oo(Application application, RunMode runMode, ForegroundNotification notification,
                               KeepLiveCallback callback) {
        OooO00o = notification;
        if (notification != null) {
            Intent clickIntent = new Intent(application, NotificationClickReceiver.class);
            NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(NOTIFICATION_ID, NotificationFactory.createNotification(application, notification.getTitle(),
                    notification.getDescription(), notification.getIconRes(), notification.getContentView(), clickIntent));
        }
        if (callback != null) {
            callback.onStart();
        }
    }
}
