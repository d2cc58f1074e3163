/*
 * Starts, pauses and releases download tasks keyed by caller-chosen strings, and keeps the started
 * keys as a JSON array in a file under the SDK root directory. startDownload builds and starts a
 * task, stores it in downloaders, and calls saveKeys. saveKeys rewrites the whole key set from a
 * runnable while holding an exclusive file lock. loadKeys reads such a JSON array back after a
 * permission check. release pauses every task, then clears and nulls both collections.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.xmiles.sceneadsdk.base.common.IConstants;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class PageTaskManager {


    /**
     * Insertion-ordered set of started keys; a duplicate key collapses into one entry and keeps
     * its first position.
     */
    private Set<String> taskKeys = new LinkedHashSet<>();
    private static final String FILE_NAME = StringLookup.decodeText("");
    /**
     * Null until the first startDownload; as a Hashtable, each single get or put is synchronized.
     */
    private Map<String, DownloadTask> downloaders;

    /**
     * Adds the key in memory at once and defers the file write to the runnable passed to
     * MainHandler.execute2, so the write uses whatever keys exist when it runs.
     */
    private void saveKeys(String key) {
        taskKeys.add(key);
        MainHandler.execute2(new Runnable() {
            @Override
            public void run() {
                try {
                    RandomAccessFile fw;
                    FileChannel fileChannel;
                    File file = new File(IConstants.FilePath.ROOT_DIR, StringLookup.decodeText(""));
                    // The file pointer is never moved, so the JSON is written from the start of
                    // the file.
                    fw = new RandomAccessFile(file, StringLookup.decodeText(""));
                    fileChannel = fw.getChannel();
                    FileLock fileLock;
                    // retry until the file lock is acquired
                    while (true) {
                        try {
                            // lock() blocks until it holds an exclusive lock; an IOException is
                            // logged and the attempt is retried every 500 ms with no limit.
                            fileLock = fileChannel.lock();
                            break;
                        } catch (IOException e) {
                            LogUtils.loge(StringLookup.decodeText(""), e);
                            try {
                                // An interrupt is printed and the retry loop carries on.
                                Thread.sleep(500);
                            } catch (InterruptedException interruptedException) {
                                interruptedException.printStackTrace();
                            }
                        }
                    }
                    synchronized (this) {
                        // Serializes the live key set; for example, keys a then b are written as
                        // ["a","b"] in UTF-8.
                        JSONArray jsonArray = new JSONArray(getKeys(PageTaskManager.this));
                        fw.write(jsonArray.toString().getBytes(StandardCharsets.UTF_8.name()));
                    }
                    fileLock.release();
                    fileChannel.close();
                    fw.close();
                } catch (IOException e) {
                    LogUtils.loge(StringLookup.decodeText(""), e);
                }
            }

        });
    }

    /**
     * Returns the field itself, not a copy, so the runnable sees keys added after it was queued.
     */
    public static Set getKeys(PageTaskManager pageTaskManager) {
        return pageTaskManager.taskKeys;
    }

    /**
     * Pauses each non-null task before dropping the references; both fields end up null.
     */
    public void release() {
        if (downloaders != null) {
            for (DownloadTask downloader : downloaders.values()) {
                if (downloader != null) {
                    downloader.pause();
                }
            }
            downloaders.clear();
            downloaders = null;
        }
        if (taskKeys != null) {
            taskKeys.clear();
            taskKeys = null;
        }
    }

    /**
     * 加载保存的任务的key
     */
    public Set<String> loadKeys(Context context) {
        // Returns null, which differs from an empty set, when context is null or the permission
        // named through StringLookup is not granted.
        if (context == null || ContextCompat.checkSelfPermission(context, StringLookup.decodeText(""))
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        Set<String> result = new LinkedHashSet<>();

        File file = new File(IConstants.FilePath.ROOT_DIR, FILE_NAME);
        // A missing file, or a directory at that path, gives an empty set.
        if (file.exists() && file.isFile()) {
            String content = FileUtil.readString(file.getPath());
            try {
                // Content is trimmed before parsing; malformed JSON fails here, before the loop,
                // so it is logged and an empty set is returned.
                JSONArray array = new JSONArray(content.trim());
                for (int i = 0; i < array.length(); i++) {
                    // optString turns elements that are not strings into text instead of rejecting
                    // them; duplicate keys collapse in the set.
                    String key = array.optString(i);
                    result.add(key);
                }
            } catch (JSONException e) {
                LogUtils.loge(StringLookup.decodeText(""), e);
            }
        }
        return result;
    }


    /**
     * 暂停任务
     */
    public void pause(String key) {
        // Does nothing silently when no download has started, when the key is empty, or when the
        // key is unknown.
        if (downloaders == null) return;
        if (TextUtils.isEmpty(key)) return;

        DownloadTask downloader = downloaders.get(key);
        if (downloader == null) return;

        downloader.pause();
    }

    /**
     * 开始任务
     */
    public void startDownload(String url, String savePath, String key, TaskListener listener) {
        // Any empty url, path or key makes the call a no-op, and the listener is never called.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(savePath) || TextUtils.isEmpty(key)) return;

        // Task settings: path flag false, the key as tag, a progress callback interval of 100, and
        // up to 5 retries.
        DownloadTask downloader = DownloadFacade.getInstance().createTask(url)
                .setPath(savePath, false)
                .setTag(key)
                .setProgressCallbackInterval(100)
                .setRetryTimes(5)
                .setListener(listener);
        if (downloaders == null) {
            downloaders = new Hashtable<>();
        }
        // An existing task with the same key is replaced in the map without being paused.
        downloaders.put(key, downloader);
        downloader.start();
        // The key is persisted after the start; a duplicate key still triggers a full rewrite of
        // the file.
        saveKeys(key);
    }
}
