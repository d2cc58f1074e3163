/*
 * Tracks app downloads started from ads, shows a custom progress notification with a pause/resume
 * button for downloads flagged for it, and reacts to download lifecycle callbacks. A single
 * instance from getInstance keeps per-URL ZhikeDownloadBean records in downloadBeans.
 * startDownloadTask registers a record, registers the listener and broadcast receiver once, and
 * then launches, downloads or installs the app. Download callbacks and notification taps come back
 * through downloadListener and actionReceiver, which redraw or cancel the notification keyed by
 * the task id. queueDownloads separately runs a batch of AdPlanTask downloads one after another
 * and reports each step through reportDownloadEvent.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xmiles.sceneadsdk.R;
import com.xmiles.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.xmiles.sceneadsdk.adcore.ad.adsources.zhike_ad.download.ZhikeDownloadBean;
import com.xmiles.sceneadsdk.adcore.installReminder.InstallReminderManager;
import com.xmiles.sceneadsdk.adcore.installReminder.data.InstallAppData;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AdDownloadManager {
    /**
     * Used as both the receiver filter's action and the pause PendingIntent's action; the two must
     * agree or taps never reach actionReceiver.
     */
    private static final String downloadAction = StringLookup.decodeText("");
    private static final String packageExtraKey = StringLookup.decodeText("");
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private volatile static AdDownloadManager instance;
    /**
     * Only the application context is kept, so the long-lived singleton never holds an Activity.
     */
    private final Context appContext;
    /**
     * Holds download URLs, not package names; only URLs in this set ever get a progress
     * notification.
     */
    private Set<String> autoInstallPackages = new HashSet<>();
    /**
     * Keyed by download URL; onProgress, showProgressNotification and addDownloadTask synchronize
     * on this map itself.
     */
    private final Map<String, ZhikeDownloadBean> downloadBeans = new HashMap<>();
    /**
     * Added to the download manager by registerReceiver; each callback looks up the string it
     * receives in downloadBeans, so that string is treated as the download URL.
     */
    private ProgressListener2 downloadListener = new ProgressListener2() {

        @Override
        public void onProgress(String str, int i, long j) {
            synchronized (downloadBeans) {
                ZhikeDownloadBean zhikeDownloadBean = downloadBeans.get(str);

                if (zhikeDownloadBean != null) {
                    // Throttles redraws to one per second per download: with a last update at 5000
                    // ms, a callback at 5800 ms is skipped, while one at 6200 ms redraws and
                    // stores 6200.
                    if (System.currentTimeMillis() - zhikeDownloadBean.getLastUpdateTime() > 1000) {

                        showProgressNotification(str);

                        zhikeDownloadBean.setLastUpdateTime(System.currentTimeMillis());
                    }
                }
            }
        }

        @Override
        public void onStart(String str) {
            // Any old notification is cleared first; the record lookup then gives the install
            // reminder the local path where the APK is expected.
            cancelNotification(str);

            ZhikeDownloadBean zhikeDownloadBean = downloadBeans.get(str);

            if (zhikeDownloadBean != null) {
                onPackageEvent(StringLookup.decodeText(""), zhikeDownloadBean.getPackageName());

                InstallAppData installAppData = new InstallAppData();
                installAppData.setAdSource(StringLookup.decodeText(""));
                installAppData.setPackageName(zhikeDownloadBean.getPackageName());
                installAppData.setFilePath(DownloadManager3.getLocalPath(zhikeDownloadBean.getDownloadUrl()));
                InstallReminderManager.getInstance().scan(installAppData);

                File file = new File(DownloadManager3.getLocalPath(zhikeDownloadBean.getDownloadUrl()));
                // The status change fires only when the local file already exists as a regular
                // file at start time.
                if (appContext != null && file.exists() && file.isFile()) {
                    onPackageStatusChanged(StringLookup.decodeText(""), zhikeDownloadBean.getPackageName());
                }
            }

        }

        @Override
        public void onPause(String str) {

            // Pausing removes the notification rather than redrawing it.
            cancelNotification(str);

            ZhikeDownloadBean zhikeDownloadBean = downloadBeans.get(str);
            if (zhikeDownloadBean != null) {

                onPackageEvent(StringLookup.decodeText(""), zhikeDownloadBean.getPackageName());
            }
        }

        @Override
        public void onResume(String str) {

            // Resume and stop redraw the notification so its state text and button label follow
            // the new download state.
            showProgressNotification(str);
            ZhikeDownloadBean zhikeDownloadBean = downloadBeans.get(str);
            if (zhikeDownloadBean != null) {

                onPackageEvent(StringLookup.decodeText(""), zhikeDownloadBean.getPackageName());
            }
        }

        @Override
        public void onStop(String str) {

            showProgressNotification(str);
            ZhikeDownloadBean zhikeDownloadBean = downloadBeans.get(str);
            if (zhikeDownloadBean != null) {
                onPackageEvent(StringLookup.decodeText(""), zhikeDownloadBean.getPackageName());
            }

        }
    };
    /**
     * Captured once at construction and used as the shown time of every progress notification.
     */
    private long startTime = System.currentTimeMillis();
    /**
     * Makes registerReceiver a one-time step.
     */
    private volatile boolean registered;

    private AdDownloadManager(Context context) {
        this.appContext = context.getApplicationContext();
    }

    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent == null || intent.getAction() == null) {
                return;
            }
            String action = intent.getAction();
            if (action.equals(StringLookup.decodeText(""))) {

                String taskId = intent.getStringExtra(StringLookup.decodeText(""));
                if (!TextUtils.isEmpty(taskId)) {

                    // state -2 means the download is paused
                    boolean paused = DownloadManager3.getDownloadState(taskId) == -2;
                    if (paused) {

                        // Resuming reuses startDownload; because the URL is already in
                        // downloadBeans, addDownloadTask keeps the existing record and its
                        // auto-install flag.
                        startDownload(taskId, null, null);
                    } else {

                        // Any other state cancels the download and then redraws the notification
                        // for the new state.
                        DownloadManager3.getInstance(context).cancelDownload(taskId);
                        showProgressNotification(taskId);
                    }
                }
            }
        }
    };
    /**
     * A ConcurrentHashMap, so it is read and written without the downloadBeans lock; null keys or
     * values make get and put throw NullPointerException.
     */
    private Map<String, AdPlanDto> adPlans = new ConcurrentHashMap<>();

    /**
     * The unlocked first check skips locking once the instance exists; only the first caller's
     * context is ever used.
     */
    public static AdDownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdDownloadManager.class) {
                if (instance == null) {
                    instance = new AdDownloadManager(context);
                }
            }
        }

        return instance;
    }

    /**
     * Later calls return at once. The receiver is not exported and filters on the app's own
     * package as its category, so only intents built the way createPauseIntent builds them match.
     */
    private void registerReceiver() {

        if (registered)
            return;
        DownloadManager3.getInstance(appContext).addListener(downloadListener);
        IntentFilter filter = new IntentFilter();
        filter.addAction(downloadAction);
        filter.addCategory(appContext.getPackageName());

        ContextCompat.registerReceiver(appContext, actionReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        registered = true;
    }

    private void showProgressNotification(String taskId) {

        synchronized (downloadBeans) {

            // Only URLs added with installAfterDownload true pass here, so downloads begun through
            // startDownload never show a notification.
            if (!autoInstallPackages.contains(taskId))
                return;
            ZhikeDownloadBean zhikeDownloadBean = downloadBeans.get(taskId);
            if (zhikeDownloadBean == null)
                return;
            try {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, StringLookup.decodeText(""));

                RemoteViews contentView = new RemoteViews(appContext.getPackageName(), R.layout.sceneadsdk_zhike_download_notification_layout);

                builder.setAutoCancel(false)
                        .setCustomContentView(contentView)

                        .setWhen(startTime)
                        .setOngoing(false)
                        .setAutoCancel(true)
                        .setChannelId(StringLookup.decodeText(""))
                        .setSmallIcon(android.R.drawable.stat_sys_download);

                contentView.setTextViewText(R.id.download_name,
                        zhikeDownloadBean.getAppName());


                // Sizes are shown through FileSizeFormatter, and the bar's maximum of 100 takes
                // the percentage directly.
                long total = DownloadManager3.getTotalSize(taskId);
                long download = DownloadManager3.getDownloadedSize(taskId);
                contentView.setTextViewText(R.id.download_size_info, String.format(StringLookup.decodeText(""), FileSizeFormatter.format(download), FileSizeFormatter.format(total)));

                int progress = DownloadManager3.getDownloadPercent(taskId);

                contentView.setProgressBar(R.id.download_notification_progressbar, 100, progress, false);

                int state = DownloadManager3.getDownloadState(taskId);
                String stateString = StringLookup.decodeText("");

                String twoActionButton = StringLookup.decodeText("");
                // The paused state replaces both the state label and the button label.
                if (state == -2) {
                    stateString = StringLookup.decodeText("");
                    twoActionButton = StringLookup.decodeText("");
                }


                contentView.setTextViewText(R.id.download_state, stateString);
                contentView.setTextViewText(R.id.pause_btn, twoActionButton);
                contentView.setOnClickPendingIntent(R.id.pause_btn, createPauseIntent(taskId));

                Notification notification = builder.build();
                // 发出通知
                NotificationManager manager = (NotificationManager) appContext.getSystemService(StringLookup.decodeText(""));
                // Notification channels exist from API 26; low importance keeps each redraw
                // silent, and vibration is turned off.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    int importance = NotificationManager.IMPORTANCE_LOW;
                    NotificationChannel notificationChannel =
                            new NotificationChannel(
                                    StringLookup.decodeText(""),
                                    StringLookup.decodeText(""),
                                    importance);

                    notificationChannel.enableVibration(false);
                    manager.createNotificationChannel(notificationChannel);
                }

                // cancelNotification uses the same id, so each redraw replaces this notification
                // and a cancel removes it.
                int id = DownloadManager3.getTaskId(taskId);

                manager.notify(id, notification);
                PushAutoTrackHelper.onNotify(manager, id, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the broadcast behind the pause button. The URL goes under packageExtraKey, and the
     * action and category match the filter in registerReceiver. The request code is the task id
     * shifted right by two bits, so a task id of 40 gives 10.
     */
    private PendingIntent createPauseIntent(String url) {

        Intent intent = new Intent();
        intent.putExtra(packageExtraKey, url);
        intent.setAction(downloadAction);
        intent.addCategory(appContext.getPackageName());

        int id = DownloadManager3.getTaskId(url) >> 2;

        PushAutoTrackHelper.hookIntentGetBroadcast(appContext, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing matching PendingIntent instead
        // of keeping stale ones.
        PendingIntent broadcast = PendingIntent.getBroadcast(appContext, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(broadcast, appContext, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return broadcast;
    }

    private void cancelNotification(String targetUrl) {

        try {
            NotificationManager notificationManager =
                    (NotificationManager) appContext.getSystemService(StringLookup.decodeText(""));
            notificationManager.cancel(DownloadManager3.getTaskId(targetUrl));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first registration of a URL wins: a repeat call leaves the title, package and
     * auto-install flag unchanged and skips install tracking. Tracking runs outside the lock.
     */
    private void addDownloadTask(String downloadUrl, String title, String packageName, boolean installAfterDownload) {

        synchronized (downloadBeans) {

            if (downloadBeans.containsKey(downloadUrl))
                return;

            downloadBeans.put(downloadUrl, new ZhikeDownloadBean(downloadUrl, title, packageName));
            if (installAfterDownload) {
                autoInstallPackages.add(downloadUrl);
            }
        }
        InstallTracker.getInstance().track(packageName);
    }

    /**
     * Never flags the URL for a progress notification.
     */
    public void startDownload(String downloadUrl, String title, String packageName) {

        startDownloadTask(downloadUrl, title, packageName, false);
    }

    public void startDownloadTask(String downloadUrl, String title, String packageName, boolean installAfterDownload) {

        LogUtils.logi(null, StringLookup.decodeText("") + packageName + StringLookup.decodeText("") + downloadUrl);
        // The record and the receiver are set up before any branch, so later download callbacks
        // can find the bean.
        addDownloadTask(downloadUrl, title, packageName, installAfterDownload);
        registerReceiver();

        // An installed app is launched; a missing file starts a download; a file already on disk
        // is installed directly and handed to the install reminder.
        if (AppUtils2.isPackageInstalled(appContext, packageName)) {

            AppUtils2.launchApp(appContext, packageName);

            onPackageEvent(StringLookup.decodeText(""), packageName);
        } else {

            if (!DownloadManager3.isFileExists(downloadUrl)) {

                DownloadManager3.getInstance(appContext)
                        .startDownload(downloadUrl, title, false);

                ToastUtils2.makeText(appContext, StringLookup.decodeText(""), Toast.LENGTH_SHORT).show();
            } else {

                File apk = new File(DownloadManager3.getLocalPath(downloadUrl));
                ProcessUtils.installApk(appContext, apk);

                onPackageStatusChanged(StringLookup.decodeText(""), packageName);

                InstallAppData installAppData = new InstallAppData();
                installAppData.setAdSource(StringLookup.decodeText(""));
                installAppData.setPackageName(packageName);
                installAppData.setFilePath(DownloadManager3.getLocalPath(downloadUrl));
                InstallReminderManager.getInstance().scan(installAppData);
            }
        }
    }

    /**
     * Returns true only when putAdPlan stored a plan under this url, and fires a status change for
     * it as a side effect.
     */
    public boolean hasAdPlan(String url) {

        AdPlanDto task = adPlans.get(url);
        if (task != null) {
            onPackageStatusChanged(StringLookup.decodeText(""), url);
            return true;
        }
        return false;
    }

    public void putAdPlan(String url, AdPlanDto task) {
        adPlans.put(url, task);
    }

    /**
     * A task is skipped once maxCount tasks are accepted, or when its URL is already tracked, its
     * package is installed or its file exists. For example, with maxCount 2 and tasks A
     * (installed), B, C and D, B and C are queued and D is skipped on the count. A maxCount of 0
     * or less queues nothing.
     */
    public void queueDownloads(List<AdPlanTask> tasks, int maxCount) {

        List<AdPlanTask> pending = new ArrayList<>();

        StringBuilder builder = new StringBuilder();
        StringBuilder builderx = new StringBuilder();
        for (AdPlanTask task : tasks) {

            // builder logs every task offered, while builderx lists only the accepted ones.
            builder.append(StringLookup.decodeText(""));
            builder.append(task.getPackageName());
            builder.append(StringLookup.decodeText(""));

            if (pending.size() >= maxCount
                    || downloadBeans.containsKey(task.getDownloadUrl())
                    || AppUtils2.isPackageInstalled(appContext, task.getPackageName())
                    || DownloadManager3.isFileExists(task.getDownloadUrl())) {
                LogUtils.logw(null, StringLookup.decodeText("") + task.getPackageName());
                continue;
            }
            pending.add(task);
            builderx.append(StringLookup.decodeText(""));
            builderx.append(task.getPackageName());
            builderx.append(StringLookup.decodeText(""));
            builderx.append(task.getDownloadUrl());
            builderx.append(StringLookup.decodeText(""));
        }

        LogUtils.logw(null, StringLookup.decodeText("") + maxCount + StringLookup.decodeText("") + builder.toString());

        if (pending.size() == 0) {
            LogUtils.logw(null, StringLookup.decodeText(""));
            return;
        }

        LogUtils.logi(null, StringLookup.decodeText("") + pending.size() + StringLookup.decodeText("") + builderx.toString());

        // One listener serves the whole chain; index is the position in pending of the running
        // download, so the chain relies on each download finishing before the next starts.
        DownloadTask.FinishListener finishListener = new DownloadTask.FinishListener() {

            private int index = 0;

            @Override
            public void onFinished(DownloadTask task) {
                // Detaching from the finished task keeps it from calling this listener again.
                task.removeFinishListener(this);
                task.setListener(null);
                // The presence of keyed tag 999 selects the error log and first report code;
                // otherwise the other report code is sent.
                if (task.getKeyedTag(999) != null) {
                    LogUtils.loge(null, StringLookup.decodeText("") + index + StringLookup.decodeText("") + task.getTag() + StringLookup.decodeText("") + task.getPath());
                    AdPlanTask adPlanTask = pending.get(index);
                    reportDownloadEvent(StringLookup.decodeText(""), adPlanTask);
                } else {

                    LogUtils.logi(null, StringLookup.decodeText("") + index + StringLookup.decodeText("") + task.getTag() + StringLookup.decodeText("") + task.getPath());
                    AdPlanTask adPlanTask = pending.get(index);
                    reportDownloadEvent(StringLookup.decodeText(""), adPlanTask);
                }
                index++;
                // The next pending task starts with this same listener until every queued task has
                // run.
                if (index < pending.size()) {

                    AdPlanTask adPlanTask = pending.get(index);

                    LogUtils.logi(null, StringLookup.decodeText("") + index + StringLookup.decodeText("") + adPlanTask.getPackageName() + StringLookup.decodeText("") + adPlanTask.getDownloadUrl());

                    reportDownloadEvent(StringLookup.decodeText(""), adPlanTask);

                    DownloadManager3.getInstance(appContext)
                            .startDownloadWithCallback(adPlanTask.getDownloadUrl(), adPlanTask.getPackageName(), this);
                } else {

                    LogUtils.logi(null, StringLookup.decodeText("") + index + StringLookup.decodeText(""));
                }
            }
        };

        // Only the first task starts here; the finish listener starts the rest in order.
        AdPlanTask adPlanTask = pending.get(0);

        LogUtils.logi(null, StringLookup.decodeText("") + adPlanTask.getPackageName() + StringLookup.decodeText("") + adPlanTask.getDownloadUrl());

        DownloadManager3.getInstance(appContext)
                .startDownloadWithCallback(adPlanTask.getDownloadUrl(), adPlanTask.getPackageName(), finishListener);
    }

    /**
     * Sends the code and package name with the task's id, type and source; exceptions are
     * swallowed so a reporting failure never stops the download chain.
     */
    public void reportDownloadEvent(String code, AdPlanTask task) {
        try {
            Map<String, Object> params = new HashMap<>();
            params.put(StringLookup.decodeText(""), code);
            params.put(StringLookup.decodeText(""), task.getPackageName());
            AdStatReporter.getInstance(appContext).reportEventType5(String.valueOf(task.getId()), task.getReportType(), task.getReportSource(), params);
        } catch (Exception e) {
            // ignore
        }
    }

    public void onPackageEvent(String eventName, String packageName) {

    }

    public void onPackageStatusChanged(String status, String packageName) {

    }


}
