package unnamed;

/**
 * Interface for download callbacks
 */
public interface DownloadCallback {
    /**
     * @param stream the output of the download
     * @param soFar  the number of bytes downloaded so far
     * @param total  the total number of bytes
     */
    void onProgress(OutputStreamCreator stream, long soFar, long total);

    void onComplete();

    void onError(Exception cause);

    /**
     * @return true to retry, false to abort
     */
    boolean shouldRetry(Exception cause);

    void onRetry(Exception previousError);

    void onRetryDelay(long delay);
}
