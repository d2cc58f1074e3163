/*
 * Keeps an in-memory list of AppInfo2 records parsed from files under AppConstants4.ROOT_DIR, and
 * reports changes to listeners as notifyListener messages with numeric codes. A single
 * HandlerThread does the work: loading, deleting, file-watch updates and package-broadcast
 * handling are each wrapped in a Runnable and passed to postOrRun, so the tasks that touch appList
 * run on that thread. Directory watchers set up at construction rebuild single entries when a
 * matching file changes. A package broadcast receiver refreshes the install state of cached
 * entries for the affected package. Callers get the shared instance with getInstance and end it
 * with destroyInstance.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.FileObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class AppCacheManager extends BaseManager {
    private Context context;
    /**
     * Cached records. Null means nothing has been loaded yet, which makes loadInstalledApps
     * rebuild the list. The tasks that read or change it run on the worker thread, though
     * onDestroy clears it on the calling thread.
     */
    private ArrayList<AppInfo2> appList;
    private BroadcastReceiver receiver;
    private HandlerThread workerThread;
    /**
     * Becomes null in onDestroy, after which postOrRun drops every task it is given.
     */
    private Handler workerHandler;

    private final boolean debugEnabled = false;
    private final boolean verboseEnabled = false;
    private final String threadName = StringLookup.decodeText("");
    public static AppCacheManager instance;
    private final String dirName = StringLookup.decodeText("");
    /**
     * Never started itself. It carries the event handling, and each per-directory watcher in
     * observers is linked to it with setParent.
     */
    private FileWatcher rootObserver;
    private ArrayList<FileWatcher> observers;

    private AppCacheManager(Context context) {
        // The application context is kept rather than the given one, so the long-lived singleton
        // does not hold on to a shorter-lived context such as an Activity.
        this.context = context.getApplicationContext();
        workerThread = new HandlerThread(StringLookup.decodeText(""));
        // The thread must be started before getLooper is called, or there is no looper to bind the
        // Handler to.
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
        // Watcher setup is posted to the worker, so the directory walk happens off the
        // constructing thread, while the receiver is registered straight away.
        initWatchers();
        registerPackageReceiver();
    }

    /**
     * Synchronized so two first callers cannot build two instances. The context argument is
     * ignored once an instance exists.
     */
    public static synchronized AppCacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppCacheManager(context);
        }
        return instance;
    }

    // Watches the scan directory tree for file changes
    private void initWatchers() {
        // When called from the constructor this is queued, because the constructor does not run on
        // the worker looper.
        postToWorker(new Runnable() {
            @Override
            public void run() {
                rootObserver = new FileWatcher() {
                    @Override
                    public void dispatchEvent(final int event, String s, final String fullPath) {
                        // Only names ending in the configured suffix are handled, and only for
                        // four kinds of event: moved from, moved to, close after write and delete.
                        // All other events are ignored.
                        if (s != null && s.endsWith(StringLookup.decodeText("")) && fullPath != null && (event == FileObserver.MOVED_FROM || event == FileObserver.MOVED_TO || event == FileObserver.CLOSE_WRITE || event == FileObserver.DELETE)) {
                            final Runnable run = new Runnable() {
                                @Override
                                public void run() {
                                    if (appList == null) {
                                        appList = new ArrayList<>();
                                    }
                                    // Walks backwards so removing an entry does not shift the
                                    // indexes still to be visited. Dropping the entry whose path
                                    // equals fullPath before reparsing means a rewritten file
                                    // replaces its record instead of adding a second one, and a
                                    // deleted or moved-away file simply disappears.
                                    for (int i = appList.size() - 1; i >= 0; i--) {
                                        AppInfo2 tempApp = appList.get(i);
                                        String path = tempApp.getPath();
                                        File file = new File(path);
                                        if (!file.exists() || fullPath.equals(path)) {
                                            // 文件不存在时，移除
                                            appList.remove(tempApp);
                                        }
                                    }
                                    File file = new File(fullPath);
                                    if (file.exists()) {
                                        // For example, a file written at fullPath that parses
                                        // yields one fresh record; if parsing returns null, the
                                        // old record is still gone.
                                        AppInfo2 appInfo = AppInfoUtils2.getApkInfo(context, fullPath);
                                        if (appInfo != null) {
                                            appList.add(appInfo);
                                        }
                                    }
                                    // Sent after every handled event, even when the list ended up
                                    // unchanged.
                                    notifyEvent(20410);
                                }
                            };
                            // Queued if dispatchEvent is called off the worker thread, and run at
                            // once if it is already on it.
                            postToWorker(run);
                        }
                    }
                };

                observers = new ArrayList<>();
                File dir = new File(AppConstants4.ROOT_DIR);
                scanDirectory(dir);

                // Empty when ROOT_DIR is missing or is not a directory, since scanDirectory then
                // adds nothing.
                if (observers == null || observers.isEmpty()) {
                    return;
                }
                for (FileWatcher observer : observers) {
                    observer.startWatching();
                }
            }
        });
    }

    /**
     * Clearing the field after onDestroy lets a later getInstance build a fresh manager with a new
     * worker thread.
     */
    public static synchronized void destroyInstance() {
        if (instance != null) {
            instance.onDestroy();
            instance = null;
        }
    }

    /**
     * Runs the task inline only when already on the worker looper and isRunOnMainThread is false;
     * otherwise it is queued. Passing true therefore always queues, even from the worker. After
     * onDestroy the handler is null and the task is silently dropped.
     */
    private void postOrRun(Runnable task, boolean isRunOnMainThread) {
        if (workerHandler == null || task == null) {
            return;
        }
        if (Looper.myLooper() == workerHandler.getLooper() && !isRunOnMainThread) {
            task.run(); // 已在子线程，直接执行
        } else {
            workerHandler.post(task); // 不在子线程，丢进队列
        }
    }

    /** Tells the registered handlers of an event that carries no data. */
    private void notifyEvent(int event) {
        // Carries only the code in what; arg1 and obj keep their defaults.
        Message message = Message.obtain();
        message.what = event;
        notifyListener(message);
    }

    private void postToWorker(Runnable task) {
        postOrRun(task, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulled before the thread quits, so any later postOrRun call returns early instead of
        // posting to a dead looper.
        workerHandler = null;
        if (workerThread != null) {
            // quit discards messages still waiting in the queue, so tasks posted but not yet run
            // never execute.
            workerThread.quit();
            workerThread = null;
        }
        if (appList != null) {
            appList.clear();
            appList = null;
        }
        context = null;
    }

    public void deleteApps(final ArrayList<AppInfo2> apps) {
        // Sent on the caller's thread before any work, so listeners learn that the deletion has
        // started before the worker processes it.
        notifyEvent(20500);
        postToWorker(new Runnable() {
            @Override
            public void run() {
                if (apps != null) {
                    for (AppInfo2 app : apps) {
                        String path = app.getPath();
                        // An entry with a null or empty path is skipped: no file is removed and
                        // the cache is untouched, yet the entry is still in the list sent at the
                        // end.
                        if (path != null && !TextUtils.isEmpty(path)) {
                            File file = new File(path);
                            if (file.exists()) {
                                // If the file sits in a watched directory, the watchers may also
                                // report the deletion and run the file-change handling.
                                file.delete();
                            }
                            if (appList != null) {
                                // Loops backwards so removals do not skip entries. Every cached
                                // record with the same path is dropped.
                                for (int i = appList.size() - 1; i >= 0; i--) {
                                    AppInfo2 tempApp = appList.get(i);
                                    if (path.equals(tempApp.getPath())) {
                                        appList.remove(tempApp);
                                    }
                                }
                            }
                        }
                    }
                }
                Message message = new Message();
                message.what = 20501;
                // obj is the caller's list itself, not the cache, so listeners get back exactly
                // the entries that were requested.
                message.obj = apps;
                notifyListener(message);
            }
        });
    }

    public void handlePackageIntent(final Intent intent) {
        // Passing true makes postOrRun queue the task even when called on the worker thread.
        // Broadcast handling therefore always runs later, in order with other worker tasks.
        postOrRun(new Runnable() {
            @Override
            public void run() {
                if (intent == null || context == null) {
                    return;
                }

                String action = intent.getAction();
                if (action == null || TextUtils.isEmpty(action)) {
                    return;
                }

                String packageName = null;
                String dataString = intent.getDataString();
                if (dataString != null) {
                    // packageName is the second piece of the split. A data string that splits into
                    // fewer than two pieces causes the intent to be ignored.
                    String[] parts = dataString.split(StringLookup.decodeText(""));
                    if (parts.length >= 2) {
                        packageName = parts[1];
                    }
                }
                if (packageName == null || TextUtils.isEmpty(packageName)) {
                    return;
                }

                // Each of the three registered actions leads to the same work: refresh the cached
                // entries for the package and, if any exist, send code 20405 with them as obj. No
                // message is sent when nothing in the cache matches.
                if (action.equals(StringLookup.decodeText(""))) {
                    ArrayList<AppInfo2> info = queryAppsForPackage(packageName);
                    if (info != null && !info.isEmpty()) {
                        Message message = new Message();
                        message.what = 20405;
                        message.obj = info;
                        notifyListener(message);
                    }
                } else if (action.equals(StringLookup.decodeText(""))) {
                    ArrayList<AppInfo2> info = queryAppsForPackage(packageName);
                    if (info != null && !info.isEmpty()) {
                        Message message = new Message();
                        message.what = 20405;
                        message.obj = info;
                        notifyListener(message);
                    }
                } else if (action.equals(StringLookup.decodeText(""))) {
                    ArrayList<AppInfo2> info = queryAppsForPackage(packageName);
                    if (info != null && !info.isEmpty()) {
                        Message message = new Message();
                        message.what = 20405;
                        message.obj = info;
                        notifyListener(message);
                    }
                }
            }
        }, true);
    }

    public void loadInstalledApps(final boolean forceRefresh) {
        notifyEvent(20400);
        postToWorker(new Runnable() {
            @Override
            public void run() {
                // 快速检查 Context
                if (context == null) {
                    notifyEvent(20402);
                    return;
                }

                // A cached list is reused unless forceRefresh is set. With appList already filled
                // and forceRefresh false, the scan is skipped and the current list is reported.
                boolean needUpdate = (appList == null || forceRefresh);
                if (needUpdate) {
                    // Replaced before scanning, so a refresh starts empty rather than merging with
                    // old entries.
                    appList = new ArrayList<>();

                    AppScanner scanner = new AppScanner();
                    scanner.scan(AppConstants4.ROOT_DIR, StringLookup.decodeText(""), new AppScanner.ScanCallback() {
                        @Override
                        public void onResult(ConcurrentHashMap<String, HashMap<String, Long>> pathsMap) {
                            if (pathsMap == null) {
                                return;
                            }

                            // Only the paths under this one key are used; any other keys in the
                            // map are ignored.
                            HashMap<String, Long> paths = pathsMap.get(StringLookup.decodeText(""));
                            if (paths == null) {
                                return;
                            }

                            // Iterates over a copy, so the loop is not tied to the scanner's own
                            // map.
                            HashMap<String, Long> filesCopy = new HashMap<>(paths);

                            PackageManager pm = context.getPackageManager();
                            for (String path : filesCopy.keySet()) {
                                AppInfo2 item = AppInfoUtils2.parseApkInfo(pm, path);
                                if (item == null) {
                                    continue;
                                }
                                String packageName = item.getPackageName();
                                // Entries that are not installed keep whatever installed state and
                                // version parseApkInfo gave them.
                                if (ActivityHelper.isAppInstalled(context, packageName)) {
                                    item.setInstalled(true);
                                    int version = ActivityHelper.getVersionCode(context, packageName);
                                    item.setInstalledVersion(version);
                                }
                                appList.add(item);
                            }
                        }

                        @Override
                        public void onFile(File file) {
                            // 不需要处理
                        }
                    });
                }
                // 构建结果
                ArrayList<AppInfo2> appInfos = new ArrayList<>();
                // The listener gets a new list, so later changes to appList on the worker do not
                // alter the list it holds; the records inside are shared. Entries added by the
                // scan callback are included only if it ran before this point.
                if (appList != null && !appList.isEmpty()) {
                    appInfos.addAll(appList);
                }

                Message message = new Message();
                message.what = 20401;
                message.arg1 = forceRefresh ? 1 : 0; // 是否强制刷新
                message.obj = appInfos;
                notifyListener(message);
            }
        });
    }

    /**
     * Returns the cached AppInfo2 entries for a package, updated with its current install state.
     * @param packageName the changed package name
     * @return list of AppInfo2 records for that package, or null/empty if none
     */
    private ArrayList<AppInfo2> queryAppsForPackage(String packageName) {
        // The returned list holds the same objects as appList, so the updates below also change
        // the cache.
        ArrayList<AppInfo2> info = filterAppsByPackage(packageName);
        if (info == null || info.isEmpty()) {
            // Returns null when the package name or cache is null, and an empty list when nothing
            // matches; handlePackageIntent treats both as nothing to report.
            return info;
        }

        // Install state and version are looked up once per package and then applied to every
        // matching record.
        boolean isForceStop = ActivityHelper.isAppInstalled(context, packageName);
        int version = ActivityHelper.getVersionCode(context, packageName);

        for (AppInfo2 item : info) {
            if (item == null) {
                continue;
            }

            item.setInstalled(isForceStop);
            item.setInstalledVersion(version);
        }
        return info;
    }

    // 根据packageName 过滤
    private ArrayList<AppInfo2> filterAppsByPackage(String packageName) {
        if (packageName == null || appList == null) {
            return null;
        }
        ArrayList<AppInfo2> result = new ArrayList<>();
        for (AppInfo2 item : appList) {
            if (item == null) {
                continue;
            }
            if (packageName.equals(item.getPackageName())) {
                result.add(item);
            }

        }
        return result;
    }

    // 广播接收者
    private void registerPackageReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The broadcast goes to a tracking helper first; the handling itself is queued to
                // the worker by handlePackageIntent.
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                handlePackageIntent(intent); // 主线程收到广播
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringLookup.decodeText(""));
        filter.addAction(StringLookup.decodeText(""));
        filter.addAction(StringLookup.decodeText(""));
        filter.addDataScheme(StringLookup.decodeText(""));
        // Registered on the application context. Because a data scheme is set, the filter matches
        // the three actions only for intents whose data uses that scheme.
        context.registerReceiver(receiver, filter);
    }

    // 攫取目录及子目录
    private void scanDirectory(File dir) {
        // A missing path or a plain file ends this branch. observers must already be a list, which
        // initWatchers sets before the first call.
        if (dir == null || !dir.exists() || !dir.isDirectory()) {
            return;
        }
        // 添加监听
        FileWatcher observer = new FileWatcher(dir.getAbsolutePath());
        // One watcher per directory, the starting directory included: a root with subdirectory a
        // that contains b adds three watchers. They are not started here; initWatchers starts them
        // after the walk.
        observer.setParent(rootObserver);
        observers.add(observer);
        // 遍历子目录
        File[] subDirs = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.isDirectory();
            }
        });
        // listFiles returns null for a directory it cannot read, which ends the recursion at that
        // point.
        if (subDirs != null && subDirs.length > 0) {
            for (File sub : subDirs) {
                scanDirectory(sub);
            }
        }
    }
}
