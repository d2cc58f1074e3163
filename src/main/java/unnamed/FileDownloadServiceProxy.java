/*
 * Routes download-service calls either to a shared handler or, while none is attached, to
 * FallbackDownloadHandler's static methods. The sharedHandler field is the only connection state:
 * onConnected sets it, onDisconnected and unbindService clear it, and every forwarding method
 * checks isConnected first. bindService queues an optional callback and starts the service, as a
 * foreground service when FileUtils2 says so. The queued callbacks run only when onConnected later
 * supplies the handler, and connection changes are announced through EventBus2.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.liulishuo.filedownloader.event.DownloadServiceConnectChangedEvent;
import com.liulishuo.filedownloader.model.FileDownloadHeader;
import com.liulishuo.filedownloader.services.FDServiceSharedHandler;
import com.liulishuo.filedownloader.services.FileDownloadService;

import java.util.ArrayList;
import java.util.List;

public class FileDownloadServiceProxy implements FileDownloadConnection, FDServiceSharedHandler.FileDownloadServiceSharedConnection {
    /**
     * Service started by bindService and named in every connection event.
     */
    private static final Class<?> serviceClass = FileDownloadService.SharedMainProcessService.class;

    /**
     * Recomputed on each bindService call; stopForeground clears it only on the connected path.
     */
    private boolean foreground = false;
    private FDServiceSharedHandler sharedHandler;
    /**
     * Callbacks waiting for onConnected; equal callbacks are queued once, and a null callback is
     * never queued.
     */
    private final ArrayList<Runnable> pendingTasks = new ArrayList<>();

    @Override
    public boolean checkDownloading(String url, String path) {
        if (!isConnected()) {
            return FallbackDownloadHandler.checkDownloading(url, path);
        }
        return sharedHandler.checkDownloading(url, path);
    }


    @Override
    public boolean isForeground() {
        return foreground;
    }

    @Override
    public void bindService(Context ctx, Runnable callback) {
        if ((callback != null) && !pendingTasks.contains(callback)) {
            pendingTasks.add(callback);
        }
        Intent bindIntent = new Intent(ctx, serviceClass);

        foreground = FileUtils2.needForegroundService(ctx);
        // The service receives the same foreground flag through this extra.
        bindIntent.putExtra("is_foreground", foreground);

        if (foreground) {
            if (FileDownloadLogger.enabled) {
                FileDownloadLogger.debug(this, "start foreground service");
            }
            // startForegroundService exists only from API 26, so a foreground start below that
            // level issues no start call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ctx.startForegroundService(bindIntent);
            }
        } else {
            ctx.startService(bindIntent);
        }
    }

    @Override
    public void unbindService(Context ctx) {
        // Nulling the handler here sends later calls to the fallback without waiting for
        // onDisconnected.
        ctx.stopService(new Intent(ctx, serviceClass));
        sharedHandler = null;
    }

    @Override
    public void startService(Context ctx) {
        // Starting is binding with no callback to queue.
        bindService(ctx, null);
    }

    @Override
    public void clearAllTaskData() {
        if (!isConnected()) {
            FallbackDownloadHandler.clearAllTaskData();
            return;
        }
        sharedHandler.clearAllTaskData();
    }

    @Override
    public boolean clearTaskData(int downloadId) {
        if (!isConnected()) {
            return FallbackDownloadHandler.clearTaskData(downloadId);
        }
        return sharedHandler.clearTaskData(downloadId);
    }

    @Override
    public long getSofar(int downloadId) {
        if (!isConnected()) {
            return FallbackDownloadHandler.getSofar(downloadId);
        }
        return sharedHandler.getSofar(downloadId);
    }

    @Override
    public byte getStatus(int downloadId) {
        if (!isConnected()) {
            return FallbackDownloadHandler.getStatus(downloadId);
        }
        return sharedHandler.getStatus(downloadId);
    }

    @Override
    public long getTotal(int downloadId) {
        if (!isConnected()) {
            return FallbackDownloadHandler.getTotal(downloadId);
        }
        return sharedHandler.getTotal(downloadId);
    }

    /**
     * Whether the {@link FDServiceSharedHandler} is connected.
     *
     * @return True if connected, otherwise false.
     * @see #onConnected(FDServiceSharedHandler)
     * @see #onDisconnected()
     */
    @Override
    public boolean isConnected() {
        return this.sharedHandler != null;
    }

    @Override
    public boolean isIdle() {
        if (!isConnected()) {
            return FallbackDownloadHandler.isIdle();
        }
        return sharedHandler.isIdle();
    }

    /**
     * Called when connected with the download service.
     *
     * @param handler The shared handler, real actions is doing by the {@code handler}.
     */
    @Override
    public void onConnected(FDServiceSharedHandler handler) {
        // The handler is stored before the callbacks run, so calls they make are already forwarded
        // to it.
        this.sharedHandler = handler;

        @SuppressWarnings("unchecked")
        List<Runnable> pendingRunningCallbacks = (List<Runnable>) pendingTasks.clone();
        pendingTasks.clear();

        for (Runnable callback : pendingRunningCallbacks) {
            callback.run();
        }
        // Published only after the queued callbacks have run.
        EventBus2.getInstance().publish(
                new DownloadServiceConnectChangedEvent(
                        DownloadServiceConnectChangedEvent.ConnectStatus.connected,
                        serviceClass));
    }

    /**
     * Called when disconnected from the download service.
     */
    @Override
    public void onDisconnected() {
        this.sharedHandler = null;
        EventBus2.getInstance().publish(
                new DownloadServiceConnectChangedEvent(
                        DownloadServiceConnectChangedEvent.ConnectStatus.disconnected,
                        serviceClass));
    }

    @Override
    public boolean pause(int downloadId) {
        if (!isConnected()) {
            return FallbackDownloadHandler.pause(downloadId);
        }
        return sharedHandler.pause(downloadId);
    }

    @Override
    public void pauseAllTasks() {
        if (!isConnected()) {
            FallbackDownloadHandler.pauseAllTasks();
            return;
        }
        sharedHandler.pauseAllTasks();
    }

    @Override
    public boolean setMaxNetworkThreadCount(int count) {
        if (!isConnected()) {
            return FallbackDownloadHandler.setMaxNetworkThreadCount(count);
        }
        return sharedHandler.setMaxNetworkThreadCount(count);
    }

    @Override
    public boolean start(String url, String path, boolean pathAsDirectory, int callbackProgressTimes, int callbackProgressMinInterval, int autoRetryTimes, boolean forceReDownload, FileDownloadHeader header, boolean isWifiRequired) {
        if (!isConnected()) {
            // While disconnected, only url, path and pathAsDirectory reach the fallback; the
            // progress, retry, re-download, header and Wi-Fi options are not passed on.
            return FallbackDownloadHandler.start(url, path, pathAsDirectory);
        }
        sharedHandler.start(url, path, pathAsDirectory, callbackProgressTimes, callbackProgressMinInterval, autoRetryTimes, forceReDownload, header, isWifiRequired);
        // Once connected, true is returned without consulting the handler.
        return true;
    }

    @Override
    public void startForeground(int id, Notification notification) {
        if (!isConnected()) {
            FallbackDownloadHandler.startForeground(id, notification);
            return;
        }
        sharedHandler.startForeground(id, notification);
    }

    @Override
    public void stopForeground(boolean removeNotification) {
        if (!isConnected()) {
            FallbackDownloadHandler.stopForeground(removeNotification);
            return;
        }
        sharedHandler.stopForeground(removeNotification);

        // Reached only when connected; the fallback branch returns before this line.
        foreground = false;
    }
}
