/*
 * Talks to the download service running in a separate process. bindService binds and starts the
 * service and queues a callback. onServiceConnected wraps the binder, registers an IPC callback
 * that feeds every MessageSnapshot into MessageSnapshotFlow, runs the queued callbacks and
 * publishes a connected event on EventBus2. Every request first checks isConnected and goes to
 * FallbackDownloadHandler while no binder is held; once bound, it is forwarded and a
 * RemoteException becomes a fixed answer. onServiceDisconnected and unbindService clear the shared
 * service field, publishing lost and disconnected respectively.
 */
package unnamed;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import com.liulishuo.filedownloader.event.DownloadServiceConnectChangedEvent;
import com.liulishuo.filedownloader.i.IFileDownloadIPCCallback;
import com.liulishuo.filedownloader.i.IFileDownloadIPCService;
import com.liulishuo.filedownloader.message.MessageSnapshot;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.model.FileDownloadHeader;
import com.liulishuo.filedownloader.services.FileDownloadService;

import java.util.ArrayList;
import java.util.List;

/**
 * The download service run in its own process, reached by binding it: its messages about the downloads come back
 * through a callback into the message flow; while it is not bound, {@link FallbackDownloadHandler} answers.
 */
public class FileDownloadServiceUIGuard implements FileDownloadConnection, ServiceConnection {

    /**
     * The separate-process variant of FileDownloadService, used both in the Intent that binds it
     * and as the class named in every connection event.
     */
    private static final Class<?> serviceClass = FileDownloadService.SeparateProcessService.class;

    /**
     * Callbacks from bindService waiting for the connection; each is kept once, run on the next
     * onServiceConnected, then dropped.
     */
    private final List<Runnable> pendingTasks = new ArrayList<>();
    /**
     * Lives as long as this object, so the same stub is registered on connect and unregistered on
     * unbind. It runs on a binder thread and only forwards each snapshot to the message flow.
     */
    private final IFileDownloadIPCCallback callback = new IFileDownloadIPCCallback.Stub() {
        @Override
        public void callback(MessageSnapshot snapshot) {
            MessageSnapshotFlow.getImpl().inflow(snapshot);
        }
    };
    private IFileDownloadIPCService service;
    /**
     * Whether the last bindService asked for a foreground service; cleared once stopForeground
     * reaches the service.
     */
    private boolean foreground;

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // asInterface gives a proxy that turns each method call into an IPC call to the other
        // process.
        service = IFileDownloadIPCService.Stub.asInterface(binder);
        try {
            // A failed registration is only printed; the queued callbacks still run and connected
            // is still published, though no snapshots will arrive.
            service.registerCallback(callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Copied and cleared before running, so a callback that calls bindService again queues
        // into the cleared list rather than the one being iterated.
        List<Runnable> runnables = new ArrayList<>(pendingTasks);
        pendingTasks.clear();
        for (Runnable runnable : runnables) {
            runnable.run();
        }
        EventBus2.getInstance().publish(new DownloadServiceConnectChangedEvent(
                DownloadServiceConnectChangedEvent.ConnectStatus.connected, serviceClass));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The system calls this when the service process goes away, not after unbindService. With
        // BIND_AUTO_CREATE the binding stays, so onServiceConnected may come again when the
        // service restarts; until then requests fall back.
        service = null;
        EventBus2.getInstance().publish(new DownloadServiceConnectChangedEvent(
                DownloadServiceConnectChangedEvent.ConnectStatus.lost, serviceClass));
    }

    @Override
    public void bindService(Context context, Runnable callback) {
        // The same callback is queued once, however often bindService is called before the
        // connection.
        if (callback != null && !pendingTasks.contains(callback)) {
            pendingTasks.add(callback);
        }
        Intent intent = new Intent(context, serviceClass);
        // Decided again on each bind and passed to the service through the is_foreground extra.
        foreground = FileUtils2.needForegroundService(context);
        intent.putExtra("is_foreground", foreground);
        // BIND_AUTO_CREATE creates the service for the binding; starting it as well keeps it
        // running after an unbind.
        context.bindService(intent, this, Context.BIND_AUTO_CREATE);
        // From Android O a foreground service must be started with startForegroundService, and the
        // service must then call startForeground in time.
        if (foreground && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    public void unbindService(Context context) {
        // Does nothing while not connected, so no unbind and no disconnected event happen then.
        // The callback is unregistered first, so the service stops sending before the binding
        // goes.
        if (service != null) {
            try {
                service.unregisterCallback(callback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            context.unbindService(this);
            service = null;
            // Published as disconnected, unlike the lost status from onServiceDisconnected, so
            // listeners can tell a deliberate unbind from a dropped process.
            EventBus2.getInstance().publish(new DownloadServiceConnectChangedEvent(
                    DownloadServiceConnectChangedEvent.ConnectStatus.disconnected, serviceClass));
        }
    }

    @Override
    public void startService(Context context) {
        // Starting is binding with no callback to run on connect.
        bindService(context, null);
    }

    @Override
    public boolean isConnected() {
        return service != null;
    }

    @Override
    public boolean isForeground() {
        return foreground;
    }

    @Override
    public boolean checkDownloading(String url, String path) {
        if (!isConnected()) {
            return FallbackDownloadHandler.checkDownloading(url, path);
        }
        try {
            return service.checkDownloading(url, path);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean start(String url, String path, boolean pathAsDirectory, int callbackProgressTimes,
                         int callbackProgressMinInterval, int autoRetryTimes, boolean forceReDownload,
                         FileDownloadHeader header, boolean isWifiRequired) {
        if (!isConnected()) {
            return FallbackDownloadHandler.start(url, path, pathAsDirectory);
        }
        try {
            // Returns true once the call is handed over, since the remote start gives no result to
            // report.
            service.start(url, path, pathAsDirectory, callbackProgressTimes, callbackProgressMinInterval,
                    autoRetryTimes, forceReDownload, header, isWifiRequired);
            return true;
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean pause(int id) {
        if (!isConnected()) {
            return FallbackDownloadHandler.pause(id);
        }
        try {
            return service.pause(id);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void pauseAllTasks() {
        if (!isConnected()) {
            FallbackDownloadHandler.pauseAllTasks();
            return;
        }
        try {
            service.pauseAllTasks();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public long getSofar(int id) {
        if (!isConnected()) {
            return FallbackDownloadHandler.getSofar(id);
        }
        try {
            return service.getSofar(id);
        } catch (RemoteException e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public long getTotal(int id) {
        if (!isConnected()) {
            return FallbackDownloadHandler.getTotal(id);
        }
        try {
            return service.getTotal(id);
        } catch (RemoteException e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public byte getStatus(int id) {
        if (!isConnected()) {
            return FallbackDownloadHandler.getStatus(id);
        }
        try {
            return service.getStatus(id);
        } catch (RemoteException e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public boolean isIdle() {
        if (!isConnected()) {
            return FallbackDownloadHandler.isIdle();
        }
        try {
            return service.isIdle();
        } catch (RemoteException e) {
            e.printStackTrace();
            // A failed query reports idle, the same as the answer while not connected.
            return true;
        }
    }

    @Override
    public void startForeground(int id, Notification notification) {
        if (!isConnected()) {
            FallbackDownloadHandler.startForeground(id, notification);
            return;
        }
        try {
            service.startForeground(id, notification);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopForeground(boolean removeNotification) {
        if (!isConnected()) {
            FallbackDownloadHandler.stopForeground(removeNotification);
            return;
        }
        try {
            service.stopForeground(removeNotification);
            // Cleared only after the remote call returns, so after a RemoteException isForeground
            // still reports true.
            foreground = false;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean setMaxNetworkThreadCount(int count) {
        if (!isConnected()) {
            return FallbackDownloadHandler.setMaxNetworkThreadCount(count);
        }
        try {
            return service.setMaxNetworkThreadCount(count);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean clearTaskData(int id) {
        if (!isConnected()) {
            return FallbackDownloadHandler.clearTaskData(id);
        }
        try {
            return service.clearTaskData(id);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void clearAllTaskData() {
        if (!isConnected()) {
            FallbackDownloadHandler.clearAllTaskData();
            return;
        }
        try {
            service.clearAllTaskData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
