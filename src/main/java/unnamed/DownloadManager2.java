/*
 * Starts, pauses and resumes file downloads stored under the application's cache directory.
 * startDownload builds a task through DownloadFacade, logs its callbacks, forwards finish and
 * error events to the caller's listener, and records the task in activeTasks. pauseAll moves the
 * running tasks' URL, file name and first finish listener into pausedTasks. resumeAll then
 * restarts each one through startDownload. The three methods that touch the lists share the class
 * lock, so pausing and resuming are never interleaved with starting.
 */
package unnamed;

import android.text.TextUtils;

import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;
import com.xmiles.sceneadsdk.encode.EncodeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadManager2 {

    /**
     * The task's tag is the download URL, and every log callback below prints it through getTag.
     * Downloads need Wi-Fi, retry up to 3 times and report progress every 1000 ms.
     */
    public static synchronized void startDownload(final String downloadUrl, final String fileName, final DownloadTask.FinishListener finishListener) {
        DownloadTask task = DownloadFacade.getInstance().createTask(downloadUrl);
        // The task is recorded before it is configured or started, so a pauseAll that runs right
        // after this method returns can see it.
        activeTasks.add(task);
        task.setPath(getDownloadFilePath(fileName), false)
                .setTag(downloadUrl)
                .setWifiRequired(true)
                .setRetryTimes(3)
                .setProgressCallbackInterval(1000)
                .setFinishListener(new DownloadTask.FinishListener() {
                    @Override
                    public void onFinished(DownloadTask task) {
                        // The caller's listener may be null; the wrapper then does nothing on
                        // finish.
                        if (finishListener != null) finishListener.onFinished(task);
                    }
                }).setListener(new SimpleDownloadListener2() {

            @Override
            public void onRetry(DownloadTask task, Throwable t, int retryCount, int totalRetryCount) {
                LogUtils.logw(StringLookup.decodeText(""), StringLookup.decodeText("") + task.getTag() + StringLookup.decodeText("") + retryCount + StringLookup.decodeText("") + Thread.currentThread());
            }


            @Override
            public void onStart(DownloadTask task) {
                LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText("") + task.getTag() + StringLookup.decodeText(""));
            }

            @Override
            public void onError(DownloadTask task, Throwable e) {
                LogUtils.loge(StringLookup.decodeText(""), StringLookup.decodeText("") + task.getTag()
                        + StringLookup.decodeText("") + e.getMessage());
                LogUtils.logw(StringLookup.decodeText(""), StringLookup.decodeText("") + task.getTag()
                        + StringLookup.decodeText(""));
                // An error also reaches the caller's finish listener, so a caller that only passes
                // a FinishListener still hears about failed downloads.
                if (finishListener != null) finishListener.onFinished(task);
            }

            @Override
            public void onProgress(DownloadTask task, int progress, int maxProgress) {
                LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText("") + task.getTag() + StringLookup.decodeText(""));
            }

            @Override
            public void onCompleted(DownloadTask task, int downloadedData, int totalData) {
                LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText("") + task.getTag()
                        + StringLookup.decodeText("") + totalData + StringLookup.decodeText("") + downloadedData);
            }

            @Override
            public void onFinish(DownloadTask task) {
                LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText("") + task.getTag() + StringLookup.decodeText(""));
            }
        });

        // start runs last, after every listener is attached, so no early callback can be missed.
        task.start();
    }

    private final static String logTag = StringLookup.decodeText("");
    private final static String cacheFolderName = StringLookup.decodeText("");
    /**
     * Filled by startDownload and emptied in full by pauseAll, which also drops tasks that were
     * not running.
     */
    private final static List<DownloadTask> activeTasks = new ArrayList<>();
    /**
     * Holds what resumeAll needs to restart a download; it is cleared once all entries are
     * restarted.
     */
    private final static List<PausedTask> pausedTasks = new ArrayList<>();

    public static String getDownloadRootDir() {
        return getCacheDirPath() + File.separator + cacheFolderName;
    }

    public static String getDownloadFilePath(String fileName) {
        return getDownloadRootDir() + File.separator + fileName;
    }

    public static String getCacheDirPath() {
        return SceneAdSdk.getApplication().getCacheDir().getAbsolutePath();
    }

    public static String buildFileName(String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return null;
        }
        // The suffix runs from the last occurrence of the decoded separator to the end of the URL.
        String suffix = downloadUrl.substring(downloadUrl.lastIndexOf(StringLookup.decodeText("")));
        // The encoded URL, with that suffix appended, forms the file name.
        return EncodeUtils.encode(downloadUrl) + suffix;
    }

    public static String getDownloadPathForUrl(String downloadUrl) {
        return getDownloadFilePath(buildFileName(downloadUrl));
    }

    /**
     * Only tasks reporting isRunning are paused and recorded; the others are forgotten when the
     * list is cleared.
     */
    public static synchronized void pauseAll() {
        for (DownloadTask task : activeTasks) {
            if (task.isRunning()) {
                task.pause();
                DownloadManager2.PausedTask pausedTask = new DownloadManager2.PausedTask();
                pausedTask.setUrl(task.getUrl());
                // Only the last path segment is kept, because startDownload rebuilds the full path
                // from a bare file name.
                pausedTask.setFileName(new File(task.getPath()).getName());
                // Finish listeners can only be read from DownloadTaskImpl, and only the first one
                // is carried over; other task types resume with no listener.
                if (task instanceof DownloadTaskImpl) {
                    DownloadTaskImpl taskImpl = (DownloadTaskImpl) task;
                    if (taskImpl.getFinishListeners() != null && taskImpl.getFinishListeners().size() > 0) {
                        pausedTask.setListener(taskImpl.getFinishListeners().get(0));
                    }
                }
                pausedTasks.add(pausedTask);
            }
        }
        activeTasks.clear();
    }

    public static synchronized void resumeAll() {
        for (DownloadManager2.PausedTask pausedTask : pausedTasks) {
            DownloadTask.FinishListener listener = pausedTask.getListener();
            LogUtils.logi(null, StringLookup.decodeText("") + pausedTask.getUrl() + StringLookup.decodeText("")
                    + pausedTask.getFileName());
            // startDownload takes the same class lock this thread already holds, and it adds to
            // activeTasks, not to the list being iterated.
            startDownload(pausedTask.getUrl(), pausedTask.getFileName(), listener);
        }
        pausedTasks.clear();
    }

    /**
     * Plain record of the URL, file name and finish listener needed to restart a paused download.
     */
    public static final class PausedTask {

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public DownloadTask.FinishListener getListener() {
            return listener;
        }

        public void setListener(DownloadTask.FinishListener listener) {
            this.listener = listener;
        }

        private String url;

        private String fileName;

        private DownloadTask.FinishListener listener;

        /**
         * The private constructor keeps instances to those built inside DownloadManager2, such as
         * in pauseAll.
         */
        private PausedTask() {

        }
    }

}
