/*
 * Wraps the system NotificationManager for channel setup, posting, cancelling and opening the
 * settings page, and adds two static helpers: one prunes a PackageDetails list and one posts a
 * short-lived notification. The instance methods share one manager, held by a lazily created
 * singleton. On Android O and later, createChannel has to run before notify, because notify only
 * assigns the channel id and a post to a missing channel is not shown. Each post is also reported
 * to PushAutoTrackHelper.onNotify with the same tag, id and notification.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.DrawableRes;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.lorvaria.cleaner.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.ArrayList;

public class NotificationHelper extends ActivityHelper {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed helper.
     */
    private static volatile NotificationHelper instance;

    private final NotificationManager notificationManager;

    private NotificationHelper(Context context) {
        // Only the context of the first getInstance caller is used; the manager comes from its
        // application context.
        notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                // The second null check, made inside the lock, stops two racing threads from each
                // creating an instance.
                if (instance == null) {
                    instance = new NotificationHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Creates the channel of the config (Android O and later); a silent channel has no sound, a still one no vibration.
     */
    public void createChannel(NotificationChannelConfig config, boolean silent, boolean still) {
        // Channels exist only from API 26, so on older versions this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(config.channelId, config.channelName, config.importance);
            if (silent) {
                channel.setSound(null, null);
            }
            if (still) {
                channel.enableVibration(false);
            }
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Shows the builder's notification under tag and id, in the config's channel.
     */
    public void notify(String tag, int id, NotificationChannelConfig config, Notification.Builder builder, boolean autoCancel, boolean ongoing) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The id must match a channel registered through createChannel; before API 26 there
            // are no channels, so nothing is set.
            builder.setChannelId(config.channelId);
        }
        builder.setAutoCancel(autoCancel);
        builder.setOngoing(ongoing);
        Notification notification = builder.build();
        notificationManager.notify(tag, id, notification);
        PushAutoTrackHelper.onNotify(notificationManager, tag, id, notification);
    }

    public void cancel(String tag, int id) {
        // Both the tag and the id must match the pair given to notify, or nothing is removed.
        notificationManager.cancel(tag, id);
    }

    public static boolean isEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Opens the system page of the app's notification settings.
     */
    public static void openSettings(Context context) {
        Intent intent = new Intent();
        // API 26 and later open the per-app notification page, keyed by package name; older
        // versions fall back to the app details page, addressed by a package URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(android.net.Uri.fromParts("package", context.getPackageName(), null));
        }
        // Needed because the given context need not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    /**
     * Removes, in place, every pinned entry and every entry whose package name starts with a
     * decoded prefix; a null list is left untouched.
     */
    public static void removeMatchingItems(final ArrayList<PackageDetails> is) {
        if (!(is == null)) {
            // Walks from the end so that each removal does not shift the indices still to be
            // visited.
            for (int i = is.size()-1; i >= 0; i--) {
                PackageDetails informationHolder = is.get(i);
                if (informationHolder.isPinned())
                    is.remove(informationHolder);
                if (informationHolder.getPackageName().startsWith(StringLookup.decodeText("")))
                    is.remove(informationHolder);
            }
        }
    }

    public static void showNotification(@DrawableRes final int r, final Context context, final String title, final String message) {
        try {
            // The service name comes from StringLookup; any exception here or while posting is
            // swallowed, so on failure the method quietly does nothing.
            final NotificationManager notificationManager =  (NotificationManager) context.getSystemService(StringLookup.decodeText(""));
            final Notification notification = new NotificationCompat.Builder(context)
                    .setSmallIcon(r)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setAutoCancel(true)
                    .build();

            final String appName = context.getString(R.string.app_name);
            // A fixed id with the app name as tag makes each call replace the previous
            // notification instead of adding another.
            final int id = 65670;
            notificationManager.notify(appName, id, notification);

            PushAutoTrackHelper.onNotify(notificationManager,appName,id,notification);

            // remove the notification on a separate thread
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // wait two seconds before cancelling
                    try { Thread.sleep(2000); } catch (InterruptedException e) { e.printStackTrace(); }
                    // An interrupted sleep only prints the trace, and the cancel then runs early;
                    // the tag is read again from resources and equals appName.
                    notificationManager.cancel(context.getString(R.string.app_name), id);
                }
            }).start();

        } catch (Exception e) {}
    }
}
