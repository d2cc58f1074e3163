/*
 * The operations the app uses on the download service: binding, unbinding and starting it,
 * starting and pausing downloads, asking a task's bytes and status by id, clearing stored task
 * data, and moving the service into and out of the foreground.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;

import com.liulishuo.filedownloader.model.FileDownloadHeader;

/**
 * The download service as the app sees it: binding it and asking it to run, pause and tell about downloads.
 */
public interface FileDownloadConnection {

    boolean checkDownloading(String url, String path);

    boolean isForeground();

    /**
     * In FileDownloadServiceUIGuard the callback runs when the connection is made.
     */
    void bindService(Context context, Runnable callback);

    void unbindService(Context context);

    void startService(Context context);

    void clearAllTaskData();

    boolean clearTaskData(int id);

    long getSofar(int id);

    byte getStatus(int id);

    long getTotal(int id);

    boolean isConnected();

    boolean isIdle();

    boolean pause(int id);

    void pauseAllTasks();

    boolean setMaxNetworkThreadCount(int count);

    /**
     * In FileDownloadServiceUIGuard, true only means the request was passed on, not that the
     * download succeeded.
     */
    boolean start(String url, String path, boolean pathAsDirectory, int callbackProgressTimes,
                  int callbackProgressMinInterval, int autoRetryTimes, boolean forceReDownload,
                  FileDownloadHeader header, boolean isWifiRequired);

    void startForeground(int id, Notification notification);

    void stopForeground(boolean removeNotification);
}
