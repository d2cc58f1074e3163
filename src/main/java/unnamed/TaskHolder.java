/*
 * Mutable holder for one download task's url, file path, download id and callback, plus a public
 * enabled flag. Values come from the constructor or setters and are stored without checks.
 */
package unnamed;

public class TaskHolder {

    private Runnable callback;

    public boolean enabled;

    private String url;

    private String filePath;

    private int downloadId;

    /**
     * Leaves url, filePath and callback null, downloadId 0 and enabled false until they are set.
     */
    public TaskHolder() {
    }

    /**
     * 任务状态
     */
    public interface TaskStatus {
        int PENDING = 0;
        int RUNNING = 1;
        int PAUSED = 2;
        int COMPLETED = 3;
    }

    public String getFilePath() {
        return filePath;
    }

    public Runnable getCallback() {
        return callback;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public String getUrl() {
        return url;
    }

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Does not set callback or enabled, so both keep their defaults.
     */
    public TaskHolder(String url, String filePath, int downloadId) {
        this.url = url;
        this.filePath = filePath;
        this.downloadId = downloadId;
    }
}
