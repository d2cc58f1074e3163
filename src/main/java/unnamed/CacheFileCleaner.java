/*
 * Keeps a concurrent set of registered file paths and a queue of paths waiting to be deleted.
 * addFile registers an existing file, while removeFile unregisters it, queues its path and drains
 * the queue at once through deleteQueuedFiles. deleteIfMatching is separate: it passes files with
 * certain name endings to the plugin store. One shared instance is created lazily through
 * double-checked locking, and both containers take concurrent calls.
 */
package unnamed;

import android.os.Build;

import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public class CacheFileCleaner {
    private static final String TAG = "";

    /**
     * Volatile, so a thread that passes the unlocked null check in getInstance sees a fully
     * constructed object.
     */
    private static volatile CacheFileCleaner instance;

    private Set<String> filePaths;

    private List<String> deletionQueue;

    private CacheFileCleaner() {
        // ConcurrentHashMap.newKeySet exists only from API 24 (N), so older devices get an
        // equivalent concurrent set from newSetFromMap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            filePaths = ConcurrentHashMap.newKeySet();
        } else {
            filePaths = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
        }
        this.deletionQueue = new Vector<>();
    }

    public static CacheFileCleaner getInstance() {
        if (instance == null) {
            synchronized (CacheFileCleaner.class) {
                if (instance == null) {
                    instance = new CacheFileCleaner();
                }
            }
        }
        return instance;
    }

    public void removeFile(File file) {
        // A null or missing file is only logged, and nothing is queued.
        if (file == null || !file.exists()) {
            LogUtils.logw(StringLookup.decodeText(""), StringLookup.decodeText("") + (file == null ? StringLookup.decodeText("") : file.getName()) + StringLookup.decodeText(""));
            return;
        }

        LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText("") + file.getName());
        filePaths.remove(file.getAbsolutePath());
        deletionQueue.add(file.getAbsolutePath());
        // The queue is drained straight away, so any paths still left from earlier calls are
        // handled here too.
        deleteQueuedFiles();
    }

    public void addFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        filePaths.add(file.getAbsolutePath());
        LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText("") + file.getName());
    }

    /**
     * 删除队列文件
     */
    public void deleteQueuedFiles() {
        if (deletionQueue.size() == 0) {
            return;
        }

        // A snapshot is used so paths added while the loop runs stay queued for the next drain.
        // removeAll then drops only the snapshot's paths, including ones that were missing, not
        // writable or failed to delete, so none is retried.
        List<String> toRemove = new ArrayList<>(deletionQueue);
        for (String filePath : toRemove) {
            File file = new File(filePath);
            if (file.exists() && file.canWrite()) {
                file.delete();
            }
        }
        LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText("") + toRemove.size());
        deletionQueue.removeAll(toRemove);
    }

    /**
     * Hands a file with one of the matching name endings over to the plugin store.
     */
    public void deleteIfMatching(File file) {
        // The file must be non-null, because getName is called before any check.
        String fileName = file.getName();
        if (fileName.endsWith(StringLookup.decodeText("")) || fileName.endsWith(StringLookup.decodeText(""))) {
            PluginStore.getInstance(SceneAdSdk.getApplication()).handleFile(file);
            LogUtils.logw(StringLookup.decodeText(""), StringLookup.decodeText("") + file.getName() + StringLookup.decodeText(""));
        }
    }

}
