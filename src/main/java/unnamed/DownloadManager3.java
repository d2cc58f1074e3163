/*
 * Process-wide singleton that starts downloads through DownloadFacade, maps each url to a local
 * file and a task id, and relays task events to registered ProgressListener2 instances on the main
 * thread. startDownload attaches one shared TaskListener built lazily by initListener; its
 * callbacks notify listeners and, for urls in persistentUrls, post or cancel a progress
 * notification keyed by the task id. startDownloadWithCallback attaches a fresh logging listener
 * per task and forwards errors to a caller's FinishListener. Static queries derive the task id
 * from the url and its local path to read size, progress and state.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xmiles.sceneadsdk.R;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.common.IConstants;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;
import com.xmiles.sceneadsdk.encode.EncodeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理器
 **/
public class DownloadManager3 {

    public static final String TAG = "";
    /**
     * Created on the first addListener call and null until then, so every reader checks for null;
     * all access holds lock.
     */
    private List<ProgressListener2> listeners;
    private static final int RETRY_COUNT = 5;
    private static final int MAX_TASK_COUNT = 100;
    private static final int MAX_THREAD_COUNT = 100;
    /**
     * 保证复用
     */
    private TaskListener listener;
    /**
     * Zero-length array used only as a monitor guarding listeners and persistentUrls; getAppIcon
     * uses this instead, so the two never block each other.
     */
    private final byte[] lock = new byte[0];

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed manager.
     */
    private volatile static DownloadManager3 instance;

    // 需要显示通知的下载地址
    private ArrayList<String> persistentUrls = new ArrayList<>();

    /**
     * Holds the application context rather than the caller's, so the singleton keeps no Activity
     * alive.
     */
    private Context context;

    private final long startTime;
    /**
     * 应用图标
     */
    private Bitmap appIcon;

    /**
     * Runs once, from getInstance; it binds the facade to the application context and sets its
     * limits before any task can be created.
     */
    private DownloadManager3(Context context) {
        this.context = context.getApplicationContext();
        DownloadFacade.bindContext(this.context);
        DownloadFacade.setMaxParallelRunningCount(MAX_TASK_COUNT);
        DownloadFacade.setSubPackageSize(100);
        // bindService is called only when the service is not yet connected, and the runnable
        // passed to it applies the facade setting then.
        if (!DownloadFacade.getInstance().isServiceConnected()) {
            DownloadFacade.getInstance().bindService(new Runnable() {
                @Override
                public void run() {
                    DownloadFacade.getInstance().setMaxNetworkThreadCount2(RETRY_COUNT);
                }
            });
        }
        startTime = SystemClock.currentThreadTimeMillis();
        SceneAdSdk.registerInstallReceiver();
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        // 复用下载监听
        if (listener == null) {
            // One listener instance is shared by every task from startDownload, so each callback
            // finds its url through task.getUrl() instead of captured state.
            listener = new TaskListener() {

                @Override
                public void onStart(DownloadTask task) {
                    synchronized (lock) {
                        if (listeners != null) {
                            for (ProgressListener2 progressListener : listeners) {
                                // Each listener call is posted to the main thread, so it runs
                                // after the lock is released; a listener removed meanwhile may
                                // still get an event already posted.
                                MainHandler.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressListener.onStart(task.getUrl());
                                    }
                                });
                            }
                        }
                        // Only urls registered with isBroadcastInstall set get notification
                        // handling; other tasks only reach the listeners.
                        if (persistentUrls.contains(task.getUrl())) {
                            cancelNotification(task);
                        }
                        ProcessUtils.installApk(context, new File(task.getPath()));
                    }
                }

                @Override
                public void onError(DownloadTask task, final Throwable e) {
                    synchronized (lock) {
                        if (listeners != null) {
                            for (ProgressListener2 progressListener : listeners) {
                                MainHandler.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressListener.onPause(task.getUrl());
                                    }
                                });
                            }
                        }
                        if (persistentUrls.contains(task.getUrl())) {
                            cancelNotification(task);
                        }
                    }
                }

                @Override
                public void onProgress(DownloadTask task, int soFarBytes, int totalBytes) {
                    synchronized (lock) {
                        if (listeners != null) {
                            for (ProgressListener2 progressListener : listeners) {
                                MainHandler.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressListener.onStop(task.getUrl());
                                    }
                                });
                            }
                        }
                        if (persistentUrls.contains(task.getUrl())) {
                            showNotification(task);
                        }
                    }

                }

                @Override
                public void onPaused(DownloadTask task, final int soFarBytes, int totalBytes) {
                    synchronized (lock) {
                        if (listeners != null) {
                            for (ProgressListener2 progressListener : listeners) {
                                MainHandler.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressListener.onResume(task.getUrl());
                                    }
                                });
                            }
                        }
                        if (persistentUrls.contains(task.getUrl())) {
                            showNotification(task);
                        }
                    }
                }

                @Override
                public void onCompleted(DownloadTask task, final int soFarBytes, int totalBytes) {
                    synchronized (lock) {
                        if (listeners != null) {
                            for (ProgressListener2 progressListener : listeners) {
                                // Percent is computed per listener from the task's current
                                // counters, with integer division after scaling by 100; e.g. 30 of
                                // 120 bytes gives 3000 / 120 = 25, and a zero total or current
                                // count leaves it at 0.
                                long totalBytes2 = task.getTotalBytes();
                                long currentBytes2 = task.getCurrentBytes();
                                long percent = 0;
                                if (totalBytes2 > 0_0 && currentBytes2 > 0_0) {
                                    percent = currentBytes2 * 100 / totalBytes2;
                                }
                                final  int realPercent = (int) percent;
                                MainHandler.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressListener.onProgress(task.getUrl(), realPercent, task.getRetryCount());
                                    }
                                });
                            }
                        }
                        if (persistentUrls.contains(task.getUrl())) {
                            showNotification(task);
                        }
                    }
                }

                // Intentionally does nothing; all handling happens in the other callbacks.
                @Override
                public void onFinish(DownloadTask task) {
                }
            };
        }
    }

    /**
     * 得到app的icon，不用是属于SDK的Icon
     */
    private Bitmap getAppIcon() {
        // Synchronizes on the manager itself, not on lock, so icon loading does not contend with
        // listener dispatch.
        synchronized (this) {
            // The bitmap is reloaded when never loaded or already recycled; if the icon lookup
            // returns null, the previous value, possibly null or recycled, is returned.
            if (appIcon == null || appIcon.isRecycled()) {
                Drawable drawable = AppUtils2.getAppIcon(context, context.getPackageName());
                if (drawable != null) {
                    appIcon = ((BitmapDrawable) drawable).getBitmap();
                }
            }
            return appIcon;
        }
    }


    /**
     * The first caller's context decides the application context; later calls ignore their
     * argument and return the same instance.
     */
    public static DownloadManager3 getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadManager3.class) {
                if (instance == null) {
                    instance = new DownloadManager3(context);
                }
            }
        }
        return instance;
    }

    /**
     * 开始下载
     *
     * @param isBroadcastInstall 是否显示下载通知
     */
    public void startDownload(final String url, final String adName, boolean isBroadcastInstall) {
        // Ensures the shared listener exists before the task is created with it.
        initListener();
        // 这里延迟创建Task复用listener
        DownloadFacade.getInstance().createTask(url).setPath(getLocalPath(url), false)
                // 设置广告名字
                .setTag(adName)
                // 设置只wifi下下载
                .setWifiRequired(true).setListener(listener).start();

        // The url is recorded after start(), under the same lock the callbacks hold; adding the
        // same url twice stores it twice, and contains checks still match.
        if (isBroadcastInstall) {
            synchronized (lock) {
            persistentUrls.add(url);
            }
        }
    }

    /**
     * 添加进度监听
     */
    public void addListener(ProgressListener2 listener) {
        synchronized (lock) {
            if (listeners == null) {
                listeners = new ArrayList();
            }
            // Duplicates are rejected by equals, so registering the same listener twice delivers
            // each event once.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

    }


    /***
     * 移除进度监听
     */
    public void removeListener(ProgressListener2 listener) {
        // Removing before any listener was added, or removing an unknown listener, does nothing.
        synchronized (lock) {
            if (listeners != null) {
                listeners.remove(listener);
            }
        }
    }


    /**
     * 取消下载
     */
    public void cancelDownload(String url) {
        // A null or empty url returns without touching the facade.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Pauses the task rather than removing it, so its state and downloaded bytes remain
        // queryable through the static methods.
        DownloadFacade.getInstance().pauseTaskById(getTaskId(url));
    }

    /**
     * 获取下载任务的id
     */
    public static int getTaskId(String url) {
        // Every lookup here (pause, size, state, progress) derives its key this way, from the url
        // plus the path getLocalPath gives it.
        return FileUtils2.generateId(url, getLocalPath(url));
    }

    public static boolean isFileExists(final String url) {
        return new File(getLocalPath(url)).exists();
    }

    public static long getTotalSize(String url) {
        return DownloadFacade.getInstance().getTotalBytes(getTaskId(url));
    }


    /**
     * 获得下载文件的绝对路径
     */
    public static String getLocalPath(String url) {
        // A null or empty url yields an empty path instead of throwing.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        //获取后缀名
        String[] split = url.split(StringLookup.decodeText(""));
        String subStr = "";
        // String.split treats its argument as a regular expression; when the split yields one
        // piece, no suffix is appended and the file name is the encoded url alone.
        if(split.length > 1) {
            subStr = StringLookup.decodeText("") + split[split.length - 1];
        }
        // The file name comes from EncodeUtils.encode(url), so the same url always gets the same
        // path under the download directory.
        return IConstants.FilePath.DOWNLOAD_DIR + File.separator + EncodeUtils.encode(url) + subStr;
    }

    /**
     * 获取当前下载大小
     */
    public static long getDownloadedSize(String url) {
        // Reads the downloaded byte count stored under this url's task id.
        return DownloadFacade.getInstance().getSoFarBytes(getTaskId(url));
    }

    /**
     * 判断是否正在或者以前下载过
     */
    public static boolean isDownloadActive(String url) {
        // True only for the four state codes listed; every other code returned by getStatus2 gives
        // false.
        int downloadState = getDownloadState(url);
        return downloadState == 1
                || downloadState == 6
                || downloadState == 2
                || downloadState == 3;

    }

    /**
     * 获取下载状态
     */
    public static int getDownloadState(String url) {
        // Passes both the id and the path, so the state is looked up for this url's own file.
        return DownloadFacade.getInstance().getStatus2(getTaskId(url), getLocalPath(url));
    }

    /**
     * 取消指定taskId的通知
     */
    private void cancelNotification(DownloadTask task) {
        try {
            NotificationManager notifyManager = (NotificationManager) context.getSystemService(StringLookup.decodeText(""));
            // Uses the task id as the notification id, matching showNotification, so this removes
            // the notification that method posted for the same task.
            notifyManager.cancel(task.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载通知
     */
    private void showNotification(DownloadTask task) {
        try {
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, StringLookup.decodeText(""));
            RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.sceneadsdk_download_notification_layout);
            // The builder reuses startTime as the timestamp for every notification.
            notificationBuilder.setAutoCancel(false).setCustomContentView(remoteView).setWhen(startTime).setOngoing(false).setAutoCancel(true)
                    .setChannelId(StringLookup.decodeText(""))
                    .setSmallIcon(android.R.drawable.stat_sys_download);

            int speed = 0;
            if (task.getStatus() == 3) {
                speed = task.getRetryCount();
            }

            long totalBytes = task.getTotalBytes();
            long currentBytes = task.getCurrentBytes();
            // Same guarded integer percent as in onCompleted; e.g. 512 of 2048 bytes gives 51200 /
            // 2048 = 25, and a zero count skips the division.
            long percent = 0;
            if (totalBytes > 0_0 && currentBytes > 0_0) {
                percent = currentBytes * 100 / totalBytes;
            }

            // 设置标题
            remoteView.setTextViewText(R.id.sceneadsdk_download_notification_title, String.format(context.getResources().getString(R.string.sceneadsdk_download_notification_title), task.getTag()));
            //设置app图标
            remoteView.setImageViewBitmap(R.id.sceneadsdk_download_notification_app_icon, getAppIcon());
            // 设置下载网速
            remoteView.setTextViewText(R.id.sceneadsdk_download_notification_speed, String.format(StringLookup.decodeText(""), FileSizeFormatter.format(speed * 1_024)));
            // 设置进度条 最大100
            remoteView.setProgressBar(R.id.sceneadsdk_download_notification_progressbar, 100, (int) percent, false);
            // 设置进度文字
            remoteView.setTextViewText(R.id.sceneadsdk_download_notification_progress, String.format(StringLookup.decodeText(""), FileSizeFormatter.format(currentBytes), FileSizeFormatter.format(totalBytes)));
            // Built before the channel is created; on API 26 and above the channel id set on the
            // builder must exist by the time notify runs.
            Notification notification = notificationBuilder.build();

            NotificationManager notifyManager = (NotificationManager) context.getSystemService(StringLookup.decodeText(""));
            // Creating a channel that already exists is tolerated by the platform, so this runs on
            // every update without error; the low importance and disabled vibration keep frequent
            // updates quiet.
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationChannel imNotificationChannel = new NotificationChannel(StringLookup.decodeText(""), StringLookup.decodeText(""), NotificationManager.IMPORTANCE_LOW);
                imNotificationChannel.enableVibration(false);
                notifyManager.createNotificationChannel(imNotificationChannel);
            }
            int taskId = task.getId();

            // Posting again with the same task id replaces the earlier notification, so repeated
            // progress events update one entry rather than stacking.
            notifyManager.notify(taskId, notification);
            // Hands the posted notification and its id to PushAutoTrackHelper after it is shown.
            PushAutoTrackHelper.onNotify(notifyManager, taskId, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 带完成回调的下载
     */
    public void startDownloadWithCallback(final String url, final String adName, final DownloadTask.FinishListener finishListener) {
        // This path does not use the shared listener or persistentUrls: each call gets its own
        // listener, a retry limit of 3 and a progress callback interval of 1000, and no
        // notification is shown.
        DownloadFacade.getInstance().createTask(url).setPath(getLocalPath(url), false).setTag(adName).addHeader(StringLookup.decodeText(""), StringLookup.decodeText(""))
                .setWifiRequired(true).setRetryTimes(3).setProgressCallbackInterval(1_000).
                        setFinishListener(finishListener).setListener(new SimpleDownloadListener2() {

            @Override
            public void onRetry(DownloadTask task, Throwable error, int retryingTimes, int soFarBytes) {
                LogUtils.logw(TAG,StringLookup.decodeText("") + task.getTag() + StringLookup.decodeText("") + retryingTimes + StringLookup.decodeText("") + Thread.currentThread());
                // Only on the third retry is the task given keyed tag 999 set to true; earlier
                // retries are just logged.
                if (retryingTimes == 3) {
                    task.setKeyedTag(999, true);
                }
            }

            @Override
            public void onStart(DownloadTask task) {
                LogUtils.logi(TAG, StringLookup.decodeText("") + task.getTag() + StringLookup.decodeText(""));
            }

            @Override
            public void onError(DownloadTask task, Throwable e) {
                LogUtils.loge(TAG, StringLookup.decodeText("") + task.getTag() + StringLookup.decodeText("") + e.getMessage());
                LogUtils.logw(TAG, StringLookup.decodeText("") + task.getTag() + StringLookup.decodeText(""));
                // Within this listener only onError calls the FinishListener directly; the other
                // callbacks only log.
                finishListener.onFinished(task);
            }

            @Override
            public void onProgress(DownloadTask task, int soFarBytes, int totalBytes) {
                LogUtils.logi(TAG, StringLookup.decodeText("") + task.getTag() + StringLookup.decodeText(""));
            }

            @Override
            public void onCompleted(DownloadTask task, int soFarBytes, int totalBytes) {
                LogUtils.logi(TAG, StringLookup.decodeText("") + task.getTag() + StringLookup.decodeText("") + totalBytes + StringLookup.decodeText("") + soFarBytes);
            }

            @Override
            public void onFinish(DownloadTask task) {
                LogUtils.logi(TAG, StringLookup.decodeText("") + task.getTag() + StringLookup.decodeText(""));
            }
        }).start();
    }

    /**
     * 获得下载的百分比
     */
    public static int getDownloadPercent(String url) {
        // Both counts are read by a fresh task id lookup; the percent uses the same integer rule,
        // e.g. 750 of 1000 bytes gives 75000 / 1000 = 75, and a zero count returns 0.
        long sofarBytes = DownloadFacade.getInstance().getSoFarBytes(getTaskId(url));
        long totalBytes = DownloadFacade.getInstance().getTotalBytes(getTaskId(url));
        if (totalBytes > 0_0 && sofarBytes > 0_0) {
            long l = sofarBytes * 100 / totalBytes;
            return (int) l;
        } else {
            return 0;
        }
    }
}
