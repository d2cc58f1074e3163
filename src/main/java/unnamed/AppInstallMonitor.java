/*
 * Tracks apps registered from ad tasks, keyed by package name, along with their install status,
 * and tells registered listeners and observers about changes. registerApp gives each package one
 * ControllerBase from NotifierFactory, attached to statusCallback. Those callbacks call setStatus,
 * which updates the AppInfo, notifies listeners on the main thread and records a tracking event.
 * onPackageInstalled marks matching apps with status 1. The singleton is built lazily and
 * subscribes to EventBus, so foreground events can show a TaskDialog for apps still marked not
 * installed.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.xmiles.sceneadsdk.adcore.ad.reward_download.view.TaskDialog;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;
import com.xmiles.sceneadsdk.model.event.NotifyChangeForegroundEvent;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 应用安装监听
 */
public class AppInstallMonitor {
    private static final String TAG = StringLookup.decodeText("");
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object.
     */
    private static volatile AppInstallMonitor instance;
    private Map<String, AppInfo> appStatusMap = new HashMap<>();
    /**
     * Holds one controller per package. removeAppByName does not touch this map, so registering
     * the same package again reuses its controller.
     */
    private Map<String, ControllerBase> taskMap = new HashMap<>();
    private List<AppListener> listeners = new LinkedList<>();
    /**
     * Maps controller callbacks to status codes: -1 for downloading, -2 for not installed and 0
     * for installing.
     */
    private Presenter statusCallback = new Presenter() {

        @Override
        public void onDownloading(String packageName) {
            setStatus(packageName, -1);
        }

        @Override
        public void onNotInstalled(String packageName) {
            setStatus(packageName, -2);
            AppInfo app = appStatusMap.get(packageName);
            if (app != null) {
                // The toast runs on the main thread because the callback may arrive on another
                // thread.
                MainHandler.runOnMainThread(() -> ToastUtils2.makeText(SceneAdSdk.getApplication(), StringLookup.decodeText(""), Toast.LENGTH_SHORT).show());
            }
        }

        @Override
        public void onInstalling(String packageName) {
            setStatus(packageName, 0);
            LogUtils.logi(TAG, StringLookup.decodeText(""));
            AppInfo app = appStatusMap.get(packageName);
            if (app != null) {
                LogUtils.logi(TAG, StringLookup.decodeText(""));
                // Posted 250 ms later on the main thread, only for packages present in
                // appStatusMap.
                MainHandler.postMainDelayed(() -> ToastUtils2.makeText(SceneAdSdk.getApplication(), StringLookup.decodeText(""), Toast.LENGTH_LONG).show(), 250);
            }
        }

        @Override
        public void onFinished(String packageName) {

        }
    };
    private List<AppInfoListCallback> observers = new LinkedList<>();
    /**
     * Counts how many times the dialog has been shown per package, kept only in memory.
     */
    private Map<String, Integer> retryCounts = new HashMap<>();

    private AppInstallMonitor() {
        SceneAdSdk.registerInstallReceiver();
        EventBus.getDefault().register(this);
    }

    public static AppInstallMonitor getInstance() {
        if (instance == null) {
            synchronized (AppInstallMonitor.class) {
                if (instance == null) {
                    instance = new AppInstallMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * Shows at most one dialog per call, for the first app marked -2 whose package has been shown
     * fewer than two times. A package goes 0 → 1 → 2 and is skipped from then on. Nothing happens
     * without a top activity.
     */
    private synchronized void showTaskDialog() {
        Activity topActivity = SceneAdSdk.getTopActivity();
        if (topActivity == null) {
            return;
        }
        Collection<AppInfo> appInfos = getAllApps();
        if (appInfos == null) {
            return;
        }
        for (AppInfo appInfo : appInfos) {
            if (appInfo.getStatus() == -2 && !TextUtils.isEmpty(appInfo.getPackageName())) {
                Integer integer = retryCounts.get(appInfo.getPackageName());
                if (integer == null) {
                    integer = 0;
                }
                if (integer < 2) {
                    // 重试次数小于2, 并且不为空时显示
                    TaskDialog taskDialog = new TaskDialog(topActivity);
                    taskDialog.show();
                    integer += 1;
                    retryCounts.put(appInfo.getPackageName(), integer);
                    return;
                }
            }
        }
    }

    private void notifyObservers() {
        // Copies the values first, so observers get a list that later map changes do not alter.
        LinkedList<AppInfo> appInfos = new LinkedList<>(appStatusMap.values());
        for (AppInfoListCallback observer : observers) {
            observer.onResult(appInfos);
        }
    }

    private void notifyStatusChanged(AppInfo info) {
        for (AppListener listener : listeners) {
            listener.onStatusChanged(info);
        }
    }

    private void notifyObserversAsync() {
        MainHandler.runOnMainThread(() -> notifyObservers());
    }

    /**
     * Unknown packages are ignored. The lock is re-entrant, so onPackageInstalled can call this
     * while it already holds the monitor.
     */
    private void setStatus(String packageName, int status) {
        synchronized (this) {
            AppInfo appInfo = appStatusMap.get(packageName);
            if (appInfo != null) {
                appInfo.setStatus(status);
                MainHandler.runOnMainThread(() -> notifyStatusChanged(appInfo));
                // The value reported is the app name from AppInfo.
                reportStatus(appInfo.getAppName(), status);
            }
        }
    }

    private void reportStatus(String packageName, int status) {
        Map<String, Object> extra = new HashMap<>();
        extra.put(StringLookup.decodeText(""), packageName);
        String stateString = StringLookup.decodeText("");
        // Only statuses -2, 1 and 2 get their own label; any other status keeps the default
        // string.
        switch (status) {
            case -2:
                stateString = StringLookup.decodeText("");
                break;
            case 1:
                stateString = StringLookup.decodeText("");
                break;
            case 2:
                stateString = StringLookup.decodeText("");
        }
        extra.put(StringLookup.decodeText(""), stateString);

        AdEventTracker.getInstance(SceneAdSdk.getApplication()).trackMapEvent(StringLookup.decodeText(""), extra);
    }

    /**
     * Matches on each AppInfo's own package name rather than the map key, then updates that entry
     * by its key. The toast appears only when the installed package is itself a key.
     */
    public void onPackageInstalled(String packageName) {
        synchronized (this) {
            // 遍历所有任务中的包名，如果一致的包名更改状态
            for (Map.Entry<String, AppInfo> entry : appStatusMap.entrySet()) {
                AppInfo value = entry.getValue();
                if (value != null) {
                    if (TextUtils.equals(value.getPackageName(), packageName)) {
                        setStatus(entry.getKey(), 1);
                        AppInfo appInfo = appStatusMap.get(packageName);
                        if (appInfo != null) {
                            MainHandler.runOnMainThread(() -> ToastUtils2.makeText(SceneAdSdk.getApplication(), StringLookup.decodeText(""), Toast.LENGTH_SHORT).show());
                        }
                    }
                }
            }
        }
    }

    /**
     * 添加状态监听。当任务的状态发生变化，回调接口会回调返回最新数据
     */
    public void addListener(AppListener listener) {
        if (listener != null) {
            synchronized (this) {
                // A listener that is already present is not added again, so each one is called
                // once per change.
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }
        }
    }

    /**
     * 添加任务列表观察者，当任务列表发生变化时，会回调所有任务列表
     */
    public void addObserver(AppInfoListCallback callback) {
        if (callback != null) {
            synchronized (this) {
                if (!observers.contains(callback)) {
                    observers.add(callback);
                }
            }
        }
    }

    /**
     * 根据key获取对应的任务
     *
     * @return null:不存在，否则存在
     */
    public AppInfo getAppInfo(String packageName) {
        // Reads without the lock and returns null for an unregistered package.
        return appStatusMap.get(packageName);
    }

    /**
     * 获取所有任务
     */
    public Collection<AppInfo> getAllApps() {
        synchronized (this) {
            // Returns the map's live values view, so later changes show through to the caller.
            return appStatusMap.values();
        }
    }

    /**
     * 移除任务状态监听者
     */
    public void removeListener(AppListener listener) {
        if (listener != null) {
            synchronized (this) {
                listeners.remove(listener);
            }
        }
    }

    public void registerApp(AppInfo adApp) {
        if (adApp != null) {
            // An existing entry for the package is kept and the new AppInfo is ignored, but
            // observers are still notified.
            synchronized (this) {
                // 每个包名对应一个监听者
                final String packageName = adApp.getPackageName();
                ControllerBase controllerBase = taskMap.get(packageName);
                if (controllerBase == null) {
                    controllerBase = NotifierFactory.create(packageName);
                    controllerBase.attach(statusCallback);
                    taskMap.put(packageName, controllerBase);
                }
                if (!appStatusMap.containsKey(packageName)) {
                    appStatusMap.put(packageName, adApp);
                }
                notifyObserversAsync();
            }
        }
    }

    /**
     * 移除任务
     */
    public void removeApp(AppInfo appInfo) {
        if (appInfo != null) {
            removeAppByName(appInfo.getPackageName());
        }
    }

    /**
     * 移除观察者
     */
    public void removeObserver(AppInfoListCallback callback) {
        if (callback != null) {
            synchronized (this) {
                observers.remove(callback);
            }
        }
    }

    public void removeAppByName(String name) {
        synchronized (this) {
            appStatusMap.remove(name);
            // Observers are notified even when the name was not present.
            notifyObserversAsync();
        }
    }

    /**
     * Returns without any effect whether or not the label is empty.
     */
    public void validateApp(AppInfo app) {
        if (app != null) {
            if (TextUtils.isEmpty(app.getLabel())) {
                return;
            }
        }

    }

    /**
     * 应用切换前后台处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleChangeForeground(NotifyChangeForegroundEvent event) {
        if (null == event) {
            return;
        }
        final int what = event.getWhat();
        // Only what == 1 shows the dialog; other values are ignored. ThreadMode.MAIN delivers the
        // event on the main thread.
        switch (what) {
            case 1:
                // 呈现弹框
                showTaskDialog();
                break;
            default:
        }
    }
}
