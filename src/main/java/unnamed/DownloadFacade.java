/*
 * Gives static and instance entry points to a download subsystem. The static methods store the
 * application Context, the init configuration and the dispatcher limits; the singleton instance
 * creates, queries, pauses, clears and re-targets tasks. Queries look first for a live controller
 * in DownloadTaskPool and fall back to DownloadManager4 when there is none. pauseAll also shuts
 * down TaskScheduler and then either pauses the connected service or stops it through
 * ServiceLauncher. The download engine and the service manager are created lazily under separate
 * locks, and the service bind and unbind helpers check isServiceConnected before acting.
 */
package unnamed;

import android.app.Application;
import android.app.Notification;
import android.content.Context;

import com.liulishuo.filedownloader.model.FileDownloadTaskAtom;

import java.io.File;
import java.util.List;

/**
 * Entry point of the download service.
 */
public class DownloadFacade {

    /**
     * Separate locks guard the creation of downloadEngine and of serviceManager, so creating one
     * never waits on the other.
     */
    private final static Object managerLock = new Object();
    private final static Object serviceLock = new Object();

    /**
     * Holds the singleton instance.
     */
    public static final class Holder {
        /**
         * Created when Holder is first initialized, which happens on the first getInstance call;
         * the JVM's class initialization ensures it is built once without explicit locking.
         */
        private final static DownloadFacade INSTANCE = new DownloadFacade();

        private Holder() {
        }

        public static DownloadFacade getInstance() {
            return INSTANCE;
        }
    }

    @SuppressWarnings("WeakerAccess")
    public static void restoreDefaultParallelCount() {
        // Writes 10 directly into the static TaskDispatcher.sBatchLimit.
        setMaxParallelRunningCount(10);
    }

    @SuppressWarnings("WeakerAccess")
    public static void setUnlimitedParallelCount() {
        setMaxParallelRunningCount(-1);
    }

    public static DownloadFacade getInstance() {
        return Holder.getInstance();
    }

    /**
     * Rejects null up front; otherwise bindContext would throw a NullPointerException when it
     * calls getApplicationContext.
     */
    public static void initialize(final Context appContext) {
        if (appContext == null) {
            throw new IllegalArgumentException("the provided context must not be null!");
        }
        bindContext(appContext);
    }

    public static void initializeWithConfig(final Context context, final InitConfig.Builder builder) {
        // Logging happens before the null check, so a call with a null context still shows in the
        // debug log before the exception.
        if (FileDownloadLogger.enabled) {
            FileDownloadLogger.debug(DownloadFacade.class, "init Downloader with params: %s %s", context, builder);
        }

        if (context == null) {
            throw new IllegalArgumentException("the provided context must not be null!");
        }

        // Stores the application Context derived from the argument rather than the argument
        // itself.
        AppContextHolder2.setContext(context.getApplicationContext());
        DownloadConfig.getInstance().setInitConfig(builder);
    }

    public static boolean isParallelEnabled() {
        return TaskDispatcher.isBatchingEnabled();
    }

    /**
     * Any int, including zero or a negative value, is stored unchanged in the shared
     * TaskDispatcher field.
     */
    public static void setMaxParallelRunningCount(final int threadCount) {
        TaskDispatcher.sBatchLimit = threadCount;
    }


    /**
     * Set up the size of the sub-package.
     *
     * @param batchPerDispatch must > 0
     */
    @SuppressWarnings("WeakerAccess")
    public static void setSubPackageSize(final int batchPerDispatch) {
        // Zero and negative values are rejected before the shared field is written, so a failed
        // call leaves the previous size in place.
        if (batchPerDispatch <= 0) {
            throw new IllegalArgumentException("sub package size must more than 0");
        }

        TaskDispatcher.sBatchPerDispatch = batchPerDispatch;
    }


    @SuppressWarnings("WeakerAccess")
    public static void bindContext(final Context appContext) {
        // Unlike initialize, this has no null check, so a null appContext throws a
        // NullPointerException here.
        AppContextHolder2.setContext(appContext.getApplicationContext());
    }

    @SuppressWarnings("WeakerAccess")
    public static InitConfig.Builder createConfigBuilder(final Application application) {
        AppContextHolder2.setContext(application.getApplicationContext());
        InitConfig.Builder builder = new InitConfig.Builder();
        DownloadConfig.getInstance().setInitConfig(builder);

        return builder;
    }

    /**
     * get the instance of the {@link DownloadEngine}.
     *
     * @see #getServiceManager()
     */
    @SuppressWarnings("WeakerAccess")
    public DownloadEngine getDownloadEngine() {
        // Double-checked creation: the outer check skips the lock once the engine exists, and the
        // inner check stops two threads that both saw null from each creating one.
        if (downloadEngine == null) {
            synchronized (managerLock) {
                if (downloadEngine == null) {
                    downloadEngine = new DefaultDownloadEngine();
                }
            }
        }

        return downloadEngine;
    }

    /**
     * add listener for listening service connection status.
     */
    public void addConnectListener(final DownloadServiceListener listener) {
        // Uses the same event key as removeConnectListener; the two strings must match for removal
        // to work.
        EventBus2.getInstance().register("event.service.connect.changed", listener);
    }

    /**
     * Pause the task, clear its data and delete its temp and target files; this can't be undone.
     *
     * @return Whether clear data successfully.
     */
    @SuppressWarnings("WeakerAccess")
    public boolean clearTask(final int id, final String targetFilePath) {
        // Running tasks with this id are paused before their stored data and files are removed.
        pauseTaskById(id);

        // Files are deleted only when DownloadManager4 reports that the data was cleared;
        // otherwise nothing is deleted and false is returned.
        if (DownloadManager4.getInstance().clearTaskData(id)) {
            // The temporary path comes from FileUtils2.getTempPath(targetFilePath); both it and
            // the target are deleted if present, and the delete results are ignored, so true is
            // returned even when a delete fails.
            File targetFile = new File(FileUtils2.getTempPath(targetFilePath));
            if (targetFile.exists()) {
                //noinspection ResultOfMethodCallIgnored
                targetFile.delete();
            }

            targetFile = new File(targetFilePath);
            if (targetFile.exists()) {
                //noinspection ResultOfMethodCallIgnored
                targetFile.delete();
            }

            return true;
        }

        return false;
    }

    /**
     * Pause all tasks and clear the data of all tasks; this can't be undone.
     */
    @SuppressWarnings("WeakerAccess")
    public void clearAllTasks() {
        // Pauses before clearing, in the same order as clearTask, but deletes no files.
        pauseAll();

        DownloadManager4.getInstance().clearAllTaskData();
    }

    /**
     * @param url the download url
     * @return a download task that hasn't started.
     * @see DownloadTask
     */

    @SuppressWarnings("WeakerAccess")
    public DownloadTask createTask(String url) {
        // Only constructs the task; nothing is queued or started here.
        return new DownloadTaskImpl(url);
    }

    /**
     * get the instance of the {@link SelectionListener}.
     *
     * @see #getDownloadEngine()
     */
    @SuppressWarnings("WeakerAccess")
    public SelectionListener getServiceManager() {
        // Same double-checked creation as getDownloadEngine; when it is created, the manager is
        // also subscribed to connection events, and the cast throws a ClassCastException unless it
        // implements DownloadServiceListener.
        if (serviceManager == null) {
            synchronized (serviceLock) {
                if (serviceManager == null) {
                    serviceManager = new DefaultServiceManager();
                    addConnectListener((DownloadServiceListener) serviceManager);
                }
            }
        }

        return serviceManager;
    }

    @SuppressWarnings("WeakerAccess")
    public long getSoFarBytes(int downloadId) {
        // A live controller in the pool takes precedence, and the stored count from
        // DownloadManager4 is used only when none exists; getTotalBytes and getStatus2 follow the
        // same order.
        final DownloadTask.TaskController downloadTaskHunter = DownloadTaskPool.obtain().getFirstTaskOf(downloadId);
        long soFarBytes;
        if (downloadTaskHunter == null) {
            soFarBytes = DownloadManager4.getInstance().getSofar(downloadId);
        } else {
            soFarBytes = downloadTaskHunter.getTask().getCurrentBytes();
        }

        return soFarBytes;
    }

    /**
     * @return -3 if the status is 0 and the file at {@code path} exists, otherwise the task's status.
     */
    public byte getStatus2(int downloadId, String path) {
        byte status;

        final DownloadTask.TaskController downloadTaskHunter = DownloadTaskPool.obtain().getFirstTaskOf(downloadId);
        if (downloadTaskHunter == null) {
            status = DownloadManager4.getInstance().getStatus(downloadId);
        } else {
            status = downloadTaskHunter.getTask().getStatus();
        }

        // Status 0 becomes -3 only when a path is given, FileUtils2.isWifiConnected is true and a
        // file exists at that path. For example, getStatusById passes null, so it always returns
        // the raw status.
        if (path != null
                && status == 0
                && FileUtils2.isWifiConnected(AppContextHolder2.getContext())
                && new File(path).exists()) {
            status = -3;
        }

        return status;
    }

    public byte getStatusByUrl(String url, String path) {
        // The id is derived from url and path by FileUtils2.generateId, the same way startByPath
        // derives it, so both find the same task.
        return getStatus2(FileUtils2.generateId(url, path), path);
    }

    public long getTotalBytes(int downloadId) {
        final DownloadTask.TaskController downloadTaskHunter = DownloadTaskPool.obtain().getFirstTaskOf(downloadId);

        long totalBytes;
        if (downloadTaskHunter == null) {
            totalBytes = DownloadManager4.getInstance().getTotal(downloadId);
        } else {
            totalBytes = downloadTaskHunter.getTask().getTotalBytes();
        }

        return totalBytes;
    }

    public byte getStatusById(int downloadId) {
        return getStatus2(downloadId, null);
    }

    /**
     * Create a task-queue collection.
     *
     * @return a new {@link QueueSet}
     * @see QueueSet
     */
    public QueueSet createQueueSet() {
        return new QueueSet();
    }

    /**
     * @see #createQueueSet()
     */
    public FileDownloadBridge createSerialQueue() {
        return new FileDownloadBridge();
    }

    /**
     * remove listener for listening service connection status.
     */
    @SuppressWarnings("WeakerAccess")
    public void removeConnectListener(final DownloadServiceListener listener) {
        EventBus2.getInstance().unregister("event.service.connect.changed", listener);
    }

    /**
     * @return How many running tasks were paused.
     */
    public int pauseTaskById(int downloadId) {
        // Only active controllers with this id are paused; a null or empty result logs a warning
        // and returns 0 without throwing.
        final List<DownloadTask.TaskController> collections = DownloadTaskPool.obtain().getActiveTasksOf(downloadId);

        if (collections == null || collections.isEmpty()) {
            FileDownloadLogger.warn(this, "request pause but not exist %d", downloadId);
            return 0;
        }

        for (DownloadTask.TaskController taskController : collections) {
            taskController.getTask().pause();
        }

        // The count is the number of controllers that pause was called on.
        return collections.size();
    }

    public boolean isServiceConnected() {
        return DownloadManager4.getInstance().isConnected();
    }

    /**
     * pause the tasks associated with the listener.
     */
    public void pauseByListener(final TaskListener listener) {
        // Scheduled work for this listener is cancelled in TaskScheduler first, then each pooled
        // controller tied to the listener is paused.
        TaskScheduler.getInstance().cancelTasksByListener(listener);
        final List<DownloadTask.TaskController> taskControllerList = DownloadTaskPool.obtain().getTasksByListener(listener);
        for (final DownloadTask.TaskController taskController : taskControllerList) {
            taskController.getTask().pause();
        }
    }

    public void pauseAll() {
        // The scheduler is shut down before the pool sweep, so pending work is stopped ahead of
        // pausing the tasks already in the pool.
        TaskScheduler.getInstance().shutdown();

        for (final DownloadTask.TaskController taskHunter : DownloadTaskPool.obtain().getAllTasksArray()) {
            taskHunter.getTask().pause();
        }

        // A connected service is asked to pause all of its tasks; when it is not connected,
        // ServiceLauncher.stopService is called instead.
        if (DownloadManager4.getInstance().isConnected()) {
            DownloadManager4.getInstance().pauseAllTasks();
        } else {
            ServiceLauncher.stopService();
        }
    }

    /**
     * Sets the listener on the task found by the url and its computed path.
     *
     * @return the id of the task, or 0 if no such task exists.
     */
    @SuppressWarnings("UnusedReturnValue")
    public int startByUrl(String url, final TaskListener taskListener) {
        // The path comes from FileUtils2.computePath(url), so this finds only tasks that were
        // created with that computed path.
        String path = FileUtils2.computePath(url);
        return startByPath(url, path, taskListener);
    }

    /**
     * Finds the first pooled controller for the id; if there is none it returns 0, otherwise it
     * sets the listener on that task and returns the task's own id.
     */
    public int startById(int downloadId, final TaskListener taskListener) {
        final DownloadTask.TaskController taskController = DownloadTaskPool
                .obtain().getFirstTaskOf(downloadId);
        if (taskController == null) return 0;

        final DownloadTask task = taskController.getTask();
        task.setListener(taskListener);

        return task.getId();

    }

    /**
     * Sets the listener on the task found by the url and path.
     *
     * @return the id of the task, or 0 if no such task exists.
     */
    public int startByPath(String url, String path, final TaskListener taskListener) {
        int downloadId = FileUtils2.generateId(url, path);
        return startById(downloadId, taskListener);
    }

    @SuppressWarnings("unused")
    public boolean setMaxNetworkThreadCount2(final int count) {
        // Refuses while any task is in DownloadTaskPool, returning false after a warning;
        // otherwise the result comes from DownloadManager4.
        if (!DownloadTaskPool.obtain().isEmpty()) {
            FileDownloadLogger.warn(this, "Can't change the max network thread count, " +
                    "because there are actively executing tasks in FileDownloader, please try again " +
                    "after all actively executing tasks are completed or invoking FileDownloader#pauseAll" +
                    " directly.");

            return false;
        }

        return DownloadManager4.getInstance().setMaxNetworkThreadCount(count);
    }

    @SuppressWarnings("unused")
    public boolean deprecatedStubWithSize(final String url, final String path, final long minSize) {
        FileDownloadLogger.warn(this, "If you invoked this method, please remove it directly feel free, it doesn't need any longer");
        return true;
    }

    /**
     * Starts the tasks associated with the listener, in parallel if {@code forceReDownload} is
     * true, otherwise serially.
     *
     * @return false if the listener is null.
     */
    public boolean startWithListener(final TaskListener listener, final boolean forceReDownload) {
        // A null listener is logged and rejected with false before any engine is created.
        if (listener == null) {
            FileDownloadLogger.warn(this, "Tasks with the listener can't start, because the listener provided is null: [null, %B]", forceReDownload);
            return false;
        }

        // true selects the engine's parallel start and false its serial start; the engine's result
        // is returned as is.
        return forceReDownload ?
                getDownloadEngine().startParallel(listener) :
                getDownloadEngine().startSerial(listener);
    }

    @SuppressWarnings("unused")
    public boolean deprecatedStubWithList(final List<FileDownloadTaskAtom> taskAtomList) {
        FileDownloadLogger.warn(this, "If you invoked this method, please remove it directly feel free, it doesn't need any longer");
        return true;
    }

    public void startForegroundWithNotification(int notificationId, Notification notification) {
        DownloadManager4.getInstance().startForeground(notificationId, notification);
    }

    public void stopForegroundService(boolean deleteNotification) {
        DownloadManager4.getInstance().stopForeground(deleteNotification);
    }

    /**
     * @return Whether the service was unbound
     * @see #isServiceConnected()
     */
    @SuppressWarnings("UnusedReturnValue")
    public boolean unbindServiceIfIdle() {
        // Unbinds only when the service is connected, no task is in DownloadTaskPool and
        // DownloadManager4 reports idle; if any check fails it returns false and changes nothing.
        if (!isServiceConnected()) {
            return false;
        }

        if (!DownloadTaskPool.obtain().isEmpty() || !DownloadManager4.getInstance().isIdle()) {
            return false;
        }

        unbindService();

        return true;
    }

    /**
     * Unbind the Downloader service if it is connected.
     */
    @SuppressWarnings("WeakerAccess")
    public void unbindService() {
        // Uses the Context stored by the static initializers; does nothing when the service is not
        // connected.
        if (isServiceConnected()) {
            DownloadManager4.getInstance().unbindService(AppContextHolder2.getContext());
        }
    }

    /**
     * Start the Downloader service if it is not connected.
     */
    @SuppressWarnings("WeakerAccess")
    public void bindService() {
        if (!isServiceConnected()) {
            DownloadManager4.getInstance().startService(AppContextHolder2.getContext());
        }
    }

    @SuppressWarnings("WeakerAccess")
    public void bindService(final Runnable r) {
        // When already connected, r runs at once on the calling thread; otherwise it is passed to
        // DownloadManager4.bindService together with the stored Context.
        if (isServiceConnected()) {
            r.run();
        } else {
            DownloadManager4.getInstance().bindService(AppContextHolder2.getContext(), r);
        }
    }

    /**
     * Assigned only by the lazy getters getDownloadEngine and getServiceManager.
     */
    private DownloadEngine downloadEngine;
    private SelectionListener serviceManager;
}
