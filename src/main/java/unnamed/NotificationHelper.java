package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.core.app.NotificationCompat;

import com.lorvaria.cleaner.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.ArrayList;

public class NotificationHelper extends ActivityHelper {
    public static void removeMatchingItems(final ArrayList<PackageDetails> is) {
        if (!(is == null)) {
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
            final NotificationManager notificationManager =  (NotificationManager) context.getSystemService(StringLookup.decodeText(""));
            final Notification notification = new NotificationCompat.Builder(context)
                    .setSmallIcon(r)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setAutoCancel(true)
                    .build();

            final String appName = context.getString(R.string.app_name);
            final int id = 65670;
            notificationManager.notify(appName, id, notification);

            PushAutoTrackHelper.onNotify(notificationManager,appName,id,notification);

            // remove the notification on a separate thread
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // wait two seconds before cancelling
                    try { Thread.sleep(2000); } catch (InterruptedException e) { e.printStackTrace(); }
                    notificationManager.cancel(context.getString(R.string.app_name), id);
                }
            }).start();

        } catch (Exception e) {}
    }
}
