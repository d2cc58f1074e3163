/*
 * Keeps a list of PluginInfo entries looked up by name, reports their states through a
 * VarargsCallback, records status events through AdEventTracker and runs downloads through
 * PageTaskManager. updateTaskList stores the list, sets each entry's status from the installed
 * packages, the stored keys or the presence of its target file, registers a broadcast receiver
 * once and passes a JSON array to the callback. Receiver events, refreshes and download callbacks
 * later look entries up in that stored list or check the target file under the task directory. The
 * Context is held weakly, and release drops the downloader, the receiver, the list and the
 * callback.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.xmiles.sceneadsdk.base.common.IConstants;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskDownloadHelper implements ReceiverFactory.ReceiverListener {

    /**
     * Weak, so the helper does not keep the Context alive; methods re-read it on each call, and
     * several return early once it has been cleared.
     */
    public WeakReference<Context> contextRef;
    private VarargsCallback callback;
    /**
     * Set by updateTaskList; until then findTaskByName returns null for every name, so events
     * looked up by name are skipped.
     */
    private List<PluginInfo> tasks;
    private PageTaskManager taskDownloader;

    private BroadcastReceiver receiver;


    public TaskDownloadHelper(Context context, VarargsCallback callback) {
        this.contextRef = new WeakReference<>(context);
        this.callback = callback;
        taskDownloader = new PageTaskManager();
    }

    /**
     * 通过name在任务列表中查找任务
     *
     * @param taskName 任务名
     * @return 返回任务
     */
    private PluginInfo findTaskByName(String taskName) {
        if (tasks == null)
            return null;

        PluginInfo task = null;
        // Matching ignores case, and the first match in list order wins.
        for (PluginInfo t : tasks) {
            if (t.getName().equalsIgnoreCase(taskName)) {
                task = t;
                break;
            }
        }
        return task;
    }

    /**
     * 返回目标文件
     *
     * @param task 任务名
     * @return 返回文件对象
     */
    private File getTargetFile(String task) {
        // The file name is built by formatting the task name into a pattern, inside the fixed task
        // directory; every file check and download in this class uses this path.
        return new File(IConstants.FilePath.TASK_DIR, String.format(Locale.getDefault(), StringLookup.decodeText(""), task));
    }

    private void sendTaskStatusByName(String eventName, String taskName) {
        PluginInfo task = findTaskByName(taskName);
        // A name missing from the stored list sends nothing.
        if (task == null)
            return;

        sendStatusBroadcast(eventName, task.getUrl(), task.getPath());
    }

    private void sendStatusBroadcast(String eventName, String key, String value) {
        // Any empty argument, or a Context that has been cleared, stops the method before anything
        // is recorded.
        if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value))
            return;

        Context context = contextRef.get();
        if (context == null)
            return;

        JSONObject param = new JSONObject();
        // A JSONException is only logged, and the event is still recorded with the fields that
        // were put before it.
        try {
            param.put(StringLookup.decodeText(""), key);
            param.put(StringLookup.decodeText(""), value);
        } catch (JSONException e) {
            LogUtils.loge(StringLookup.decodeText(""), e);
        }
        AdEventTracker.getInstance(context).recordEvent(eventName, param);
    }

    /**
     * 检查指定任务的文件是否已丢失
     *
     * @param taskName 任务名
     */
    public void checkFileMissing(String taskName) {
        File file = getTargetFile(taskName);
        // A file that AppInstallUtils reports as installed is never reported missing; otherwise
        // the callback fires when the path is absent or is not a regular file, for example a
        // directory.
        if (AppInstallUtils.isInstalledByFile(contextRef.get(), file))
            return;

        if (!file.exists() || !file.isFile())
            callback.invoke(StringLookup.decodeText(""), taskName);
    }

    /**
     * 主事件下的通知
     *
     * @param taskName 任务名
     */
    @Override
    public void onPrimaryEvent(String taskName) {
        PluginInfo task = findTaskByName(taskName);
        if (task == null)
            return;

        // The callback runs before the event is recorded, and only for names found in the stored
        // list.
        callback.invoke(StringLookup.decodeText(""), taskName);
        sendStatusBroadcast(StringLookup.decodeText(""), task.getUrl(), task.getPath());
    }

    /**
     * 次要事件下的通知
     *
     * @param taskName 任务名
     */
    @Override
    public void onSecondaryEvent(String taskName) {
        Context context = contextRef.get();
        // This default state is kept when the Context is gone or the permission is denied; only
        // when the permission is granted does the file's presence decide the state.
        String state = StringLookup.decodeText("");
        if (context != null &&
                ContextCompat.checkSelfPermission(context, StringLookup.decodeText("")) == PackageManager.PERMISSION_GRANTED) {
            File file = getTargetFile(taskName);
            state = file.exists() && file.isFile() ?
                    StringLookup.decodeText("") : StringLookup.decodeText("");
        }
        callback.invoke(state, taskName);
    }

    /**
     * 更新任务列表，检查所有任务状态并更新，并通过回调返回结果
     *
     * @param tasks 任务列表集合
     */
    public void updateTaskList(List<PluginInfo> tasks) {
        Context context = contextRef.get();
        // The stored keys and installed names are read once, before the loop; the list is then
        // kept so later lookups by name can see it.
        Set<String> keys = taskDownloader.loadKeys(context);
        List<String> installed = AppInstallUtils.getInstalledList(context);
        this.tasks = tasks;
        JSONArray array = new JSONArray();

        for (int i = 0; i < tasks.size(); i++) {
            PluginInfo task = tasks.get(i);
            String name = task.getName();
            // For a package not installed, the status depends on whether the target file exists as
            // a regular file; for an installed one, it depends on whether its name is among the
            // stored keys, and a null key set counts as not present.
            if (installed == null || !installed.contains(name)) {
                File file = getTargetFile(name);
                task.setStatus(StringLookup.decodeText(
                        file.exists() && file.isFile() ? "" : ""));
            } else {
                task.setStatus(StringLookup.decodeText(
                        keys == null || !keys.contains(name) ? "" : ""));
            }

            try {
                // Index i keeps the array in list order; an entry whose toJson throws is logged
                // and left out.
                array.put(i, task.toJson());
            } catch (JSONException e) {
                LogUtils.loge(StringLookup.decodeText(""), e);
            }
        }

        // The receiver is registered only on the first call, so repeated updates do not add more
        // registrations.
        if (receiver == null)
            receiver = ReceiverFactory.registerReceiver(context, this);

        callback.invoke(StringLookup.decodeText(""), array.toString());
    }

    /**
     * 释放资源
     */
    public void release() {
        // Each part is released and set to null, so a second release call finds nothing left to
        // do.
        if (taskDownloader != null) {
            taskDownloader.release();
            taskDownloader = null;
        }

        if (receiver != null) {
            // The receiver is unregistered only while the Context is still reachable; the receiver
            // field is cleared either way.
            if (contextRef != null) {
                Context context = contextRef.get();
                if (context != null)
                    context.unregisterReceiver(receiver);

                contextRef.clear();
                contextRef = null;
            }
            receiver = null;
        }

        if (tasks != null) {
            tasks.clear();
            tasks = null;
        }

        if (callback != null)
            callback = null;
    }

    /**
     * 刷新指定任务的状态
     *
     * @param taskName 任务名
     */
    public void refreshTaskStatus(String taskName) {
        Context context = contextRef.get();
        if (context == null)
            return;

        // Packages that are installed or reported available produce no callback at all.
        if (AppUtils2.isPackageInstalled(context, taskName) || AppInstallUtils.isAvailable(context, taskName))
            return;

        String state = StringLookup.decodeText("");

        if (ContextCompat.checkSelfPermission(context, StringLookup.decodeText("")) == PackageManager.PERMISSION_GRANTED) {
            File file = getTargetFile(taskName);
            state = file.exists() && file.isFile() ?
                    StringLookup.decodeText("") : StringLookup.decodeText("");
        }
        callback.invoke(state, taskName);
    }

    /**
     * 开始下载任务
     *
     * @param url      URL地址
     * @param taskName 任务名
     */
    public void startDownload(String url, final String taskName) {
        String path = getTargetFile(taskName).getPath();

        // The callbacks read the name from task.getTag() rather than from the captured taskName.
        taskDownloader.startDownload(url, path, taskName, new SimpleDownloadListener2() {

            @Override
            public void onStart(DownloadTask task) {
                String taskName = (String) task.getTag();
                callback.invoke(StringLookup.decodeText(""), taskName);
                sendTaskStatusByName(StringLookup.decodeText(""), taskName);
            }

            @Override
            public void onCompleted(DownloadTask task, int soFarBytes, int totalBytes) {
                // Progress is sent as a percentage string; for example, 512 of 1024 bytes gives
                // 512 * 100 / 1024 = 50.0.
                callback.invoke(StringLookup.decodeText(""), task.getTag(), String.valueOf(soFarBytes * 100f / totalBytes));
            }

            @Override
            public void onError(DownloadTask task, Throwable exception) {
                callback.invoke(StringLookup.decodeText(""), task.getTag());
            }
        });

        // Recorded as soon as the download has been handed to PageTaskManager, separately from the
        // event sent in onStart.
        sendTaskStatusByName(StringLookup.decodeText(""), taskName);
    }

    /**
     * 暂停任务下载
     *
     * @param taskName 任务名
     */
    public void pauseDownload(String taskName) {
        taskDownloader.pause(taskName);
    }

    /**
     * 以本应用包名为数据启动界面
     */
    public void startPackageActivity() {
        Context context = contextRef.get();
        // Builds an intent whose data URI carries this app's package name; if starting the
        // activity fails, the exception is printed and not rethrown.
        Intent intent = new Intent(StringLookup.decodeText(""));
        intent.setData(Uri.fromParts(
                StringLookup.decodeText(""),
                context.getPackageName(),
                null));
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
