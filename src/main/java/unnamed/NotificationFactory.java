/*
 * Builds the ongoing keep-alive notification. On Android 8.0 and later it first makes sure the
 * silent keep_live channel exists, then wraps clickIntent in a broadcast PendingIntent and
 * assembles the notification with NotificationCompat.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

/** Builds the keep-alive foreground notification: title, text, icon, optional custom view, click broadcast. */
public final class NotificationFactory {

    private static final String CHANNEL_ID = "keep_live";

    private NotificationFactory() {
    }

    public static Notification createNotification(Context context, String title, String description, int iconRes,
                                                  RemoteViews contentView, Intent clickIntent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW);
            channel.setSound(null, null);
            channel.enableVibration(false);
            // Creating a channel whose id already exists does not fail, so this runs on every
            // call; sound and vibration are switched off on the channel because from 8.0 the
            // channel, not the builder, decides them.
            nm.createNotificationChannel(channel);
        }
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Android 12 requires a mutability flag on PendingIntents, and FLAG_IMMUTABLE exists
            // only from API 23, hence the version check.
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent for an
        // equal intent and update its extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, clickIntent, flags);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(description)
                .setSmallIcon(iconRes)
                .setOngoing(true)
                .setSound(null)
                .setVibrate(null)
                .setContentIntent(pendingIntent);
        // Without a custom view, the standard title and text layout is used.
        if (contentView != null) {
            builder.setContent(contentView);
        }
        return builder.build();
    }
}
