/*
 * Checks the app-wide notification switch and, on Android 8.0 and later, also the channel's own
 * importance.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

/**
 * Tells whether the user lets the app's notifications of a channel show.
 */
public class NotificationChannelChecker {

    public static boolean isChannelOpen(Context context, String channelId) {
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = nm.getNotificationChannel(channelId);
            // A channel that was never created counts as closed, as does one the user set to
            // IMPORTANCE_NONE.
            return channel != null && channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
        }
        // Before Android 8.0 there are no channels, so the app-wide switch alone decides.
        return true;
    }
}
