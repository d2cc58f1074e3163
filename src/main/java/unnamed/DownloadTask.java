/*
 * Declares the contract for a single download task: configuration setters return the task itself
 * so calls can be chained, getters expose progress, status and errors, and start, pause and cancel
 * drive it. Nested interfaces carry finish notification, a counter, task callbacks and a
 * controller that reaches a TaskHandler.MessageHandler. SerialDownloadManager depends on this
 * chaining when it calls setFinishListener(...).start(), and on removeFinishListener to detach its
 * listener before pausing.
 */
package unnamed;

public interface DownloadTask {

    /**
     * Interface fields are implicitly public static final, so this tag and DEFAULT_MAX_COUNT are
     * shared constants.
     */
    String TAG_SPEED_LIMIT = "SpeedLimit";

    int DEFAULT_MAX_COUNT = 10;

    boolean removeFinishListener(FinishListener listener);

    DownloadTask setForceReDownload(boolean forceReDownload);

    boolean isFinished();

    String getFileName();

    Counter getCounter();

    int getMaxRetryCount();

    boolean isAutoCallbackToUIThread();

    boolean isInterrupted();

    boolean isRequestSent();

    byte getStatus();

    boolean isCompleted();

    boolean isReusedOldFile();

    DownloadTask setListener(TaskListener listener);

    String getPath();

    boolean isAttached();

    long getTotalBytes();

    DownloadTask setAutoCallbackToUIThread(boolean autoCallbackToUIThread);

    DownloadTask enableAutoRename();

    DownloadTask setPath(String path, boolean isDirectory);

    TaskListener getListener();

    DownloadTask setRetryTimes(int retryTimes);

    boolean cancel();

    DownloadTask setTag(Object tag);

    DownloadTask addFinishListener(FinishListener listener);

    String getTempFilePath();

    DownloadTask setKeyedTag(int key, Object tag);

    String getUrl();

    DownloadTask setCallbackProgressTimes(int times);

    int getProgressCallbackInterval();

    DownloadTask setUserAgent(String userAgent);

    long getCurrentBytes();

    DownloadTask setProgressCallbackInterval(int interval);

    Object getTag();

    boolean isStopping();

    int getId();

    int getDownloadId();

    DownloadTask setWifiRequired(boolean isWifiRequired);

    Object getKeyedTag(int key);

    String getRealPath();

    int getRetryTimesLeft();

    /**
     * SerialDownloadManager registers through this setter and later detaches with
     * removeFinishListener, either in pause or inside the listener's own onFinished.
     */
    DownloadTask setFinishListener(FinishListener listener);

    int getConnectionCount();

    boolean isForceReDownload();

    Throwable getLastError();

    int start();

    boolean isWifiRequired();

    int getBufferSize();

    Throwable getError();

    int getRetryCount();

    boolean pause();

    boolean isPathAsDirectory();

    int getSpeed();

    int getCallbackProgressTimes();

    int getPriority();

    int getAttachKey();

    DownloadTask setMinIntervalUpdateSpeed(int minIntervalUpdateSpeed);

    DownloadTask setFileName(String fileName);

    DownloadTask setTempFilePath(String tempFilePath);

    DownloadTask addHeader(String name, String value);

    boolean isRunning();


    /**
     * Implemented by SerialDownloadManager.WeakFinishListener, which removes itself from the task,
     * clears the manager's active task and schedules the next one.
     */
    interface FinishListener {
        void onFinished(DownloadTask task);
    }

    interface Counter {
        int count();
    }

    interface TaskCallback {

        void onPrepared();

        void onProgress();

        void onFinished();

    }


    interface TaskController {

        DownloadTask getTask();

        void resumeTask();

        void releaseResources();

        boolean isStarted();

        void removeIndex(int index);

        void notifyChange();

        boolean isAlive();

        boolean isBusy();

        /**
         * Links a controller to the TaskHandler.MessageHandler that processes MessageSnapshot
         * updates.
         */
        TaskHandler.MessageHandler getMessageHandler();

        void restartTask();

        void clearCache();

        int getIndex();

        Object getAttachment();

        boolean containsIndex(int index);

        boolean attachListener(TaskListener listener);

    }
}
