/*
 * Exposes one shared FileDownloadConnection that forwards every call, with its arguments
 * unchanged, to a backing connection picked when the instance is built. That backing connection is
 * FileDownloadServiceProxy if FileDownloadConfig reports nonSeparateProcess, otherwise
 * FileDownloadServiceUIGuard. The choice is made once, on the first getInstance call, so the
 * config must be settled before then, and later changes do not switch the backing connection.
 * Return values come straight from the backing connection, and this class keeps no state beyond
 * that reference.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;

import com.liulishuo.filedownloader.model.FileDownloadHeader;
import com.liulishuo.filedownloader.services.FDServiceSharedHandler;

/**
 * Delegates every call to either {@link FileDownloadServiceProxy} or {@link FileDownloadServiceUIGuard}.
 */
public class DownloadManager4 implements FileDownloadConnection {

    /**
     * 根据当前是否开启一个单独的进程用户download服务
     * 选择一个适合的Proxy
     */
    private final FileDownloadConnection service = FileDownloadConfig.getInstance().nonSeparateProcess ?
            new FileDownloadServiceProxy() :
            new FileDownloadServiceUIGuard();

    /**
     * Initialization-on-demand holder: INSTANCE is built when Holder is first initialized. The JVM
     * does that once under its class-initialization lock, so concurrent first calls to getInstance
     * still yield one instance.
     */
    public static final class Holder {
        private static final DownloadManager4 INSTANCE = new DownloadManager4();

        private Holder() { }

        public static DownloadManager4 getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Returns the backing connection cast to the shared-connection type only in the proxy case.
     * With the UI guard it returns null, so callers must check the result.
     */
    public static FDServiceSharedHandler.FileDownloadServiceSharedConnection getSharedHandler() {
        if (getInstance().service instanceof FileDownloadServiceProxy) {
            return (FDServiceSharedHandler.FileDownloadServiceSharedConnection) getInstance().service;
        } else {
            return null;
        }
    }

    public static DownloadManager4 getInstance() {
        return Holder.getInstance();
    }

    /**
     * Private, so Holder is the only place an instance is created.
     */
    private DownloadManager4() { }

    @Override
    public boolean checkDownloading(String url, String path) {
        return service.checkDownloading(url, path);
    }

    @Override
    public boolean isForeground() {
        return service.isForeground();
    }

    @Override
    public void bindService(final Context context, final Runnable bindRunnable) {
        service.bindService(context, bindRunnable);
    }

    @Override
    public void unbindService(final Context context) {
        service.unbindService(context);
    }

    @Override
    public void startService(Context context) {
        service.startService(context);
    }

    @Override
    public void clearAllTaskData() {
        service.clearAllTaskData();
    }

    @Override
    public boolean clearTaskData(int id) {
        return service.clearTaskData(id);
    }

    @Override
    public long getSofar(int id) {
        return service.getSofar(id);
    }

    @Override
    public byte getStatus(int id) {
        return service.getStatus(id);
    }

    @Override
    public long getTotal(int id) {
        return service.getTotal(id);
    }

    @Override
    public boolean isConnected() {
        return service.isConnected();
    }

    @Override
    public boolean isIdle() {
        return service.isIdle();
    }

    @Override
    public boolean pause(int id) {
        return service.pause(id);
    }

    @Override
    public void pauseAllTasks() {
        service.pauseAllTasks();
    }

    @Override
    public boolean setMaxNetworkThreadCount(int count) {
        return service.setMaxNetworkThreadCount(count);
    }

    /**
     * All nine arguments are forwarded unchanged and in the same order.
     */
    @Override
    public boolean start(String url, String path, boolean pathAsDirectory, int callbackProgressTimes, int callbackProgressMinInterval, int autoRetryTimes, boolean notificationCallback, FileDownloadHeader header, boolean isWifiRequired) {
        return service.start(url, path, pathAsDirectory, callbackProgressTimes, callbackProgressMinInterval, autoRetryTimes, notificationCallback, header, isWifiRequired);
    }

    @Override
    public void startForeground(int id, Notification notification) {
        service.startForeground(id, notification);
    }

    @Override
    public void stopForeground(boolean removeNotification) {
        service.stopForeground(removeNotification);
    }
}
