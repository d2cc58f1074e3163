/*
 * Integer status constants in three numeric bands: 1–4, 11–13 and 21–23.
 */
package unnamed;

public interface DownloadStatus {
    int PENDING = 1;
    int STARTED = 2;
    int CONNECTED = 3;
    int PROGRESS = 4;
    int WARN = 11;
    int ERROR = 12;
    int FATAL = 13;
    int COMPLETED = 22;
    int PAUSED = 21;
    int CANCELLED = 23;
}
