/*
 * A base class for download task callbacks. Subclasses must implement start, progress, pause,
 * completion, error and finish, while retry, connected, pending and before do nothing by default.
 * isSyncCallback returns false unless a subclass overrides it.
 */
package unnamed;

public abstract class TaskListener {

    public TaskListener() {
    }

    /**
     * The priority is ignored apart from a logged warning, so both constructors build the same
     * listener.
     */
    public TaskListener(int priority) {
        FileDownloadLogger.warn(this, "not handle priority any more");
    }

    public void onRetry(DownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
    }

    public void onBefore(DownloadTask task) throws Throwable {
    }

    public abstract void onStart(DownloadTask task);

    public void onConnected(DownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
    }

    public abstract void onError(DownloadTask task, Throwable ex);

    public abstract void onProgress(DownloadTask task, int soFarBytes, int totalBytes);

    public boolean isSyncCallback() {
        return false;
    }

    public abstract void onPaused(DownloadTask task, int soFarBytes, int totalBytes);

    public abstract void onCompleted(DownloadTask task, int soFarBytes, int totalBytes);

    public void onPending(DownloadTask task) {
    }

    public abstract void onFinish(DownloadTask task);
}
