/*
 * Builds notifications on two kinds of channels: a normal, low-importance, silent channel placed
 * in a shared group, and an ongoing tools notification. On Android O and later each method first
 * creates or updates its channel through NotificationManager; below that the same low level is set
 * through builder priority. The normal method returns a builder for the caller to finish, while
 * the tools method returns a built Notification.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.RomUtils;
import com.overseas.notification.R;

/**
 * 通知栏管理器
 */
public class NotificationHelper2 {


    /**
     * Callers fill in the content and post the result themselves; the channel id names both the
     * channel and the builder target.
     */
    public static NotificationCompat.Builder createNormalNotificationBuilder(Context context, String channelId) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // 添加通道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel;
            String mName;

            // The group id and the name are fixed, so repeated calls register the same group.
            NotificationChannelGroup channelGroup = new NotificationChannelGroup("group_nor"
                    , "group_nor_n");
            nm.createNotificationChannelGroup(channelGroup);

            // The visible channel name joins a fixed prefix and the id, for example id "abc" gives
            // "notification_norabc".
            mName = "notification_nor" + channelId;
            mChannel = new NotificationChannel(channelId, mName, NotificationManager.IMPORTANCE_LOW);
            mChannel.setImportance(NotificationManager.IMPORTANCE_LOW);
            mChannel.enableVibration(false);
            mChannel.setDescription("");
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mChannel.enableLights(false);
            mChannel.setShowBadge(false);
            mChannel.setBypassDnd(false);
            mChannel.setGroup("group_nor");

            // Null sound and no vibration or lights keep the channel silent.
            mChannel.setSound(null, null);
            // Creating a channel with an existing id does not create a second one, so this is safe
            // to call on every build.
            nm.createNotificationChannel(mChannel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setTicker("")
                .setContentTitle("")
                .setAutoCancel(true)
                .setVibrate(null)
                .setSound(null)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher);
        // Grouping with a group summary is skipped on Xiaomi ROMs; elsewhere the notification is
        // marked as the summary of the group_nor group.
        if (!RomUtils.isXiaomi()) {
            builder.setGroup("group_nor")
                    .setGroupSummary(true);
        }

        // Up to API 25 there are no channels, so the low level is given through the builder
        // priority instead.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            builder.setPriority(Notification.PRIORITY_LOW);
        }

        // Public visibility shows the full content on the lock screen, matching the channel
        // setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        }
        return builder;
    }


    /**
     * 添加工具栏通知栏
     */
    public static Notification createToolsNotification(Context context, String channelId) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // 添加通道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel;
            String mName;
            mName = "notification_tools";
            mChannel = new NotificationChannel(channelId, mName, NotificationManager.IMPORTANCE_LOW);
            mChannel.setImportance(NotificationManager.IMPORTANCE_LOW);
            mChannel.enableVibration(false);
            mChannel.setDescription("");
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mChannel.enableLights(false);
            mChannel.setShowBadge(false);
            mChannel.setBypassDnd(false);
            mChannel.setSound(null, null);
            nm.createNotificationChannel(mChannel);
        }
        // setAutoCancel is called twice and the later false wins, so together with
        // setOngoing(true) the notification stays until it is removed in code.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setTicker("")
                .setAutoCancel(true)
                .setContentTitle("")
                .setOngoing(true)
                .setAutoCancel(false)
                .setVibrate(null)
                .setSound(null)
                .setSmallIcon(R.drawable.app_icon);

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            builder.setPriority(Notification.PRIORITY_LOW);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        }

        // The builder is built here, so callers cannot change it further.
        return builder.build();
    }


}
