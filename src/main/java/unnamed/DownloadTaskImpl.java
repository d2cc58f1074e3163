/*
 * Runs one HTTP download on its own thread: start registers the task in DownloadTaskPool, reports
 * pending and spawns a worker whose runDownload calls download again until it succeeds, is paused,
 * or runs out of retries for IOExceptions. download either reuses an existing target file or
 * resumes the temp file from its length with a Range request, then renames it into place. Every
 * status change passes through update, which stores the volatile status, drops the task from the
 * pool once the status is negative, and hands the listener call to deliver, which runs it inline
 * or posts it to the main looper. Service snapshots enter through SnapshotHandler and reuse the
 * update and postConnected paths.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.liulishuo.filedownloader.message.MessageSnapshot;
import com.liulishuo.filedownloader.message.MessageSnapshotTaker;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A download of one url to one file, run on a worker thread: it goes on from the data already in the temp file,
 * retries as many times as set, and tells its {@link TaskListener} (on the main thread unless set otherwise) how it
 * goes: pending ({@code onProgress}), started ({@code onPending}), connected, progress ({@code onCompleted}),
 * block complete ({@code onBefore}, on the worker), retry, then completed ({@code onStart}), paused, error or warn
 * ({@code onFinish}). When it is over, its finish listeners are told. Messages of the download service about its
 * id reach it through its message handler.
 */
public class DownloadTaskImpl implements DownloadTask, DownloadTask.TaskController {

    /**
     * Shared handler on the main looper; deliver posts listener calls here unless they must run
     * synchronously.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Chunk size of the copy loop, also reported by getBufferSize.
     */
    private static final int BUFFER_SIZE = 8192;

    private final String url;
    /**
     * Only handed out by getAttachment; nothing in this class synchronizes on it.
     */
    private final Object pauseLock = new Object();
    /**
     * Insertion-ordered, so headers reach the connection in the order addHeader got them; a
     * repeated name replaces the earlier value.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final SparseArray<Object> keyedTags = new SparseArray<>();
    /**
     * update iterates over a copy of this list, so a finish listener may remove itself while it is
     * being told.
     */
    private final ArrayList<FinishListener> finishListeners = new ArrayList<>();
    private final TaskHandler.MessageHandler messageHandler = new SnapshotHandler();

    private String path;
    private boolean pathAsDirectory;
    private String fileName;
    private String tempFilePath;
    private TaskListener listener;
    private Object tag;
    /**
     * Configured maximum; retryingTimes counts down from it on each start, so their difference is
     * the number of retries used.
     */
    private int retryTimes;
    private int retryingTimes;
    /**
     * Only tested for being positive: zero or less turns progress updates off in the copy loop.
     */
    private int callbackProgressTimes = 100;
    /**
     * Minimum milliseconds between two progress updates.
     */
    private int progressInterval = 10;
    /**
     * Minimum milliseconds between two speed recomputations.
     */
    private int minIntervalUpdateSpeed = 10;
    private boolean wifiRequired;
    private boolean forceReDownload;
    private boolean autoCallbackToUIThread = true;
    private int attachKey;

    /**
     * The sign carries the state: positive means running (isRunning), negative means over
     * (isFinished), zero or more means alive (isAlive).
     */
    private volatile byte status = FileDownloadStatus.INVALID_STATUS;
    private volatile long soFarBytes;
    private volatile long totalBytes;
    /**
     * Set by pause on another thread and read by the worker between reads; volatile so the worker
     * sees it.
     */
    private volatile boolean pauseRequested;
    private volatile boolean requestSent;
    private volatile boolean reusedOldFile;
    private volatile int speed;
    /**
     * Not volatile; update captures it before posting, so a runnable reports the error as it was
     * at update time.
     */
    private Throwable error;

    public DownloadTaskImpl(String url) {
        this.url = url;
    }

    public List<FinishListener> getFinishListeners() {
        return finishListeners;
    }

    // ---- the download

    @Override
    public int start() {
        // A second start while running spawns no new thread and just returns the id.
        if (isRunning()) {
            FileDownloadLogger.warn(this, "the task[%d] is running already", getId());
            return getId();
        }
        // Without an explicit path one is computed from the url; getId hashes url and path, so the
        // id is only settled after this.
        if (path == null) {
            path = FileUtils2.computePath(url);
        }
        // Reset on each start so a restart after pause or error gets the full retry budget and no
        // stale error.
        pauseRequested = false;
        error = null;
        retryingTimes = retryTimes;
        // Added to the pool before pending is reported, so the task is already listed when the
        // listener hears it.
        DownloadTaskPool.obtain().add(this);
        update(FileDownloadStatus.pending);
        requestSent = true;
        // The worker does all the I/O; start returns the id right away.
        new Thread(new Runnable() {
            @Override
            public void run() {
                runDownload();
            }
        }, FileUtils2.buildThreadName("DownloadTask-" + getId())).start();
        return getId();
    }

    private void runDownload() {
        update(FileDownloadStatus.started);
        // Each pass is one attempt; a retried IOException loops back for a new connection that
        // resumes from the temp file length.
        while (true) {
            try {
                download();
                return;
            } catch (Throwable e) {
                // A pause request wins over any failure, including the IOException the copy loop
                // throws to stop on pause.
                if (pauseRequested) {
                    update(FileDownloadStatus.paused);
                    return;
                }
                // Only IOExceptions are retried while retries remain; with retryTimes 2, two
                // IOExceptions give two retry updates and a third ends in error.
                if (retryingTimes > 0 && e instanceof IOException) {
                    retryingTimes--;
                    error = e;
                    update(FileDownloadStatus.retry);
                    continue;
                }
                error = e;
                update(FileDownloadStatus.error);
                return;
            }
        }
    }

    private void download() throws Throwable {
        // No wifi is raised as an IOException, so it uses up retries like a network failure.
        if (wifiRequired && !FileUtils2.isWifiConnected(AppContextHolder2.getContext())) {
            throw new IOException("the task needs wifi, and wifi is not connected");
        }
        File target = new File(getTargetFilePath());
        // An existing target counts as done unless a fresh download is forced; sizes come from the
        // file and no request is made.
        if (!forceReDownload && target.exists()) {
            reusedOldFile = true;
            soFarBytes = totalBytes = target.length();
            update(FileDownloadStatus.completed);
            return;
        }
        File temp = new File(getTempFilePath());
        File dir = temp.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // Resume point: the bytes already in the temp file, or 0 when forced or when there is no
        // temp file.
        long offset = temp.exists() && !forceReDownload ? temp.length() : 0;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.addRequestProperty(header.getKey(), header.getValue());
            }
            // Asks only for the rest, e.g. offset 5000 sends bytes=5000-.
            if (offset > 0) {
                connection.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("response code " + code + " for " + url);
            }
            // A 200 answer means the whole body is coming, so writing restarts at byte 0.
            boolean resumed = code == HttpURLConnection.HTTP_PARTIAL;
            if (!resumed) {
                offset = 0;
            }
            soFarBytes = offset;
            long length = connection.getContentLength();
            // A partial response's length covers only the remainder, so the offset is added:
            // offset 5000 and length 3000 give 8000; an unknown length gives -1.
            totalBytes = length < 0 ? -1 : offset + length;
            String etag = connection.getHeaderField("ETag");
            postConnected(etag, resumed);
            try (InputStream in = connection.getInputStream();
                 RandomAccessFile out = new RandomAccessFile(temp, "rw")) {
                // Cuts the file to the resume point before seeking, so bytes past it, or the whole
                // old file when restarting at 0, are dropped.
                out.setLength(offset);
                out.seek(offset);
                byte[] buffer = new byte[BUFFER_SIZE];
                long lastCallback = 0;
                long speedStart = System.currentTimeMillis();
                long speedBytes = soFarBytes;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // A pause ends the copy through an IOException; runDownload then sees the flag
                    // and reports paused instead of retrying.
                    if (pauseRequested) {
                        throw new IOException("paused");
                    }
                    out.write(buffer, 0, read);
                    soFarBytes += read;
                    long now = System.currentTimeMillis();
                    // Speed is bytes per millisecond over the last window, e.g. 40960 bytes in 20
                    // ms gives 2048.
                    if (now - speedStart >= minIntervalUpdateSpeed) {
                        speed = (int) ((soFarBytes - speedBytes) / Math.max(1, now - speedStart));
                        speedStart = now;
                        speedBytes = soFarBytes;
                    }
                    // At most one progress update per progressInterval ms; the first read always
                    // qualifies since lastCallback starts at 0.
                    if (callbackProgressTimes > 0 && now - lastCallback >= progressInterval) {
                        lastCallback = now;
                        update(FileDownloadStatus.progress);
                    }
                }
            }
        } finally {
            // Runs after the streams are closed, whether the copy succeeded or threw.
            connection.disconnect();
        }
        // Catches a pause requested after the last read, so a paused download is never moved into
        // place.
        if (pauseRequested) {
            throw new IOException("paused");
        }
        // The old target is replaced; a failed rename becomes an IOException and so can be
        // retried.
        if (target.exists()) {
            target.delete();
        }
        if (!temp.renameTo(target)) {
            throw new IOException("can't move " + temp + " to " + target);
        }
        // After a full copy the total is what was written, which also settles an unknown content
        // length.
        totalBytes = soFarBytes;
        // blockComplete only sets the status; onBefore is then called directly on the worker
        // thread before completion is reported.
        update(FileDownloadStatus.blockComplete);
        if (listener != null) {
            listener.onBefore(this);
        }
        update(FileDownloadStatus.completed);
    }

    private void postConnected(final String etag, final boolean resumed) {
        // Set without going through update, so the pool and the finish listeners are left alone.
        status = FileDownloadStatus.connected;
        final TaskListener l = listener;
        // Narrowed to int for the listener; getCurrentBytes and getTotalBytes keep the long
        // values.
        final int so = (int) soFarBytes;
        final int total = (int) totalBytes;
        deliver(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onConnected(DownloadTaskImpl.this, etag, resumed, so, total);
                }
            }
        });
    }

    /** Takes the new status and tells the listener; when the task is over, also its finish listeners. */
    private void update(final byte newStatus) {
        status = newStatus;
        if (newStatus == FileDownloadStatus.blockComplete) {
            return;
        }
        // A negative status ends the task: it leaves the pool here and finish listeners run after
        // the listener call.
        final boolean over = newStatus < 0;
        if (over) {
            DownloadTaskPool.obtain().remove(this);
        }
        // Captured now so a posted runnable reports the state at this moment even if the worker
        // has moved on.
        final TaskListener l = listener;
        final int so = (int) soFarBytes;
        final int total = (int) totalBytes;
        final Throwable e = error;
        // Retries used so far, e.g. retryTimes 3 with retryingTimes 1 gives 2.
        final int retrying = retryTimes - retryingTimes;
        deliver(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    switch (newStatus) {
                        case FileDownloadStatus.pending:
                            l.onProgress(DownloadTaskImpl.this, so, total);
                            break;
                        case FileDownloadStatus.started:
                            l.onPending(DownloadTaskImpl.this);
                            break;
                        case FileDownloadStatus.progress:
                            l.onCompleted(DownloadTaskImpl.this, so, total);
                            break;
                        case FileDownloadStatus.retry:
                            l.onRetry(DownloadTaskImpl.this, e, retrying, so);
                            break;
                        case FileDownloadStatus.completed:
                            l.onStart(DownloadTaskImpl.this);
                            break;
                        case FileDownloadStatus.paused:
                            l.onPaused(DownloadTaskImpl.this, so, total);
                            break;
                        case FileDownloadStatus.error:
                            l.onError(DownloadTaskImpl.this, e);
                            break;
                        case FileDownloadStatus.warn:
                            l.onFinish(DownloadTaskImpl.this);
                            break;
                        default:
                            break;
                    }
                }
                if (over) {
                    for (FinishListener finishListener : new ArrayList<>(finishListeners)) {
                        finishListener.onFinished(DownloadTaskImpl.this);
                    }
                }
            }
        });
    }

    private void deliver(Runnable runnable) {
        // Runs inline when the listener wants synchronous calls or auto UI-thread delivery is off;
        // otherwise, including with no listener, it posts to the main thread, so finish listeners
        // then run there.
        if (listener != null && (listener.isSyncCallback() || !autoCallbackToUIThread)) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    /**
     * In directory mode the name is the set file name or the hex hash of the url, e.g. a url
     * hashing to 255 becomes a file named ff under path.
     */
    private String getTargetFilePath() {
        if (!pathAsDirectory) {
            return path;
        }
        String name = fileName != null ? fileName : Integer.toHexString(url.hashCode());
        return new File(path, name).getAbsolutePath();
    }

    /** Applies a message of the download service about this task's download. */
    private class SnapshotHandler implements TaskHandler.MessageHandler {

        private boolean apply(MessageSnapshot snapshot) {
            // Snapshots for another id, or arriving after the task is over, are ignored and
            // reported as not handled.
            if (!isAlive() || snapshot.getId() != getId()) {
                return false;
            }
            soFarBytes = snapshot.getLargeSofarBytes();
            // Only connected and completed snapshots change the total; the others carry progress
            // alone.
            if (snapshot.getStatus() == FileDownloadStatus.connected
                    || snapshot.getStatus() == FileDownloadStatus.completed) {
                totalBytes = snapshot.getLargeTotalBytes();
            }
            if (snapshot.getStatus() == FileDownloadStatus.error || snapshot.getStatus() == FileDownloadStatus.retry) {
                error = snapshot.getThrowable();
            }
            if (snapshot.getStatus() == FileDownloadStatus.completed) {
                reusedOldFile = snapshot.isReusedDownloadedFile();
            }
            // connected goes through postConnected, which leaves the pool alone; every other
            // status goes through update.
            if (snapshot.getStatus() == FileDownloadStatus.connected) {
                postConnected(snapshot.getEtag(), snapshot.isResuming());
            } else {
                update(snapshot.getStatus());
            }
            return true;
        }

        @Override
        public boolean handleProgress(MessageSnapshot snapshot) {
            return apply(snapshot);
        }

        @Override
        public boolean handleCompleted(MessageSnapshot snapshot) {
            // Takes only completed snapshots.
            return snapshot.getStatus() == FileDownloadStatus.completed && apply(snapshot);
        }

        /** The task tells its listener itself: it has no separate recorder. */
        @Override
        public DownloadListener getRecorder() {
            return null;
        }

        @Override
        public boolean handleBlockComplete(MessageSnapshot snapshot) {
            // Takes only warn snapshots.
            return snapshot.getStatus() == FileDownloadStatus.warn && apply(snapshot);
        }

        @Override
        public boolean handlePending(MessageSnapshot snapshot) {
            // Taken only once the task has left its initial invalid status, and only for positive,
            // running statuses.
            return status != FileDownloadStatus.INVALID_STATUS && snapshot.getStatus() > 0 && apply(snapshot);
        }

        @Override
        public MessageSnapshot toErrorSnapshot(Throwable throwable) {
            // Builds an error snapshot with this task's id and current byte count.
            return MessageSnapshotTaker.catchException(getId(), soFarBytes, throwable);
        }
    }

    // ---- DownloadTask

    @Override
    public boolean pause() {
        // Only a running task can be paused; the worker sees the flag at its next read or once the
        // copy ends.
        if (!isRunning()) {
            return false;
        }
        pauseRequested = true;
        return true;
    }

    @Override
    public boolean cancel() {
        // Same as pause: the temp file is kept and the task ends as paused.
        return pause();
    }

    @Override
    public boolean isRunning() {
        return status > 0;
    }

    @Override
    public boolean isAttached() {
        return attachKey != 0;
    }

    @Override
    public boolean isFinished() {
        return status < 0;
    }

    @Override
    public boolean isCompleted() {
        return status == FileDownloadStatus.completed;
    }

    @Override
    public boolean isInterrupted() {
        return status == FileDownloadStatus.paused || status == FileDownloadStatus.error;
    }

    @Override
    public boolean isStopping() {
        // True from a pause request until the worker reports paused.
        return pauseRequested && isRunning();
    }

    @Override
    public boolean isRequestSent() {
        return requestSent;
    }

    @Override
    public boolean isReusedOldFile() {
        return reusedOldFile;
    }

    @Override
    public byte getStatus() {
        return status;
    }

    @Override
    public int getId() {
        // Recomputed from url and path on every call, so the id changes whenever the path does.
        return FileUtils2.generateId(url, path);
    }

    @Override
    public int getDownloadId() {
        return getId();
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public DownloadTask setPath(String path, boolean isDirectory) {
        this.path = path;
        this.pathAsDirectory = isDirectory;
        return this;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public boolean isPathAsDirectory() {
        return pathAsDirectory;
    }

    @Override
    public String getRealPath() {
        // Null until a path is set or computed by start.
        return path == null ? null : getTargetFilePath();
    }

    @Override
    public DownloadTask setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    @Override
    public String getFileName() {
        // With no name set, falls back to the last part of the target path.
        return fileName != null || path == null ? fileName : new File(getTargetFilePath()).getName();
    }

    @Override
    public DownloadTask enableAutoRename() {
        // Only turns on directory mode; the name then comes from getTargetFilePath.
        pathAsDirectory = true;
        return this;
    }

    @Override
    public DownloadTask setTempFilePath(String tempFilePath) {
        this.tempFilePath = tempFilePath;
        return this;
    }

    @Override
    public String getTempFilePath() {
        // The default temp path is derived from the target path by FileUtils2.getTempPath.
        return tempFilePath != null ? tempFilePath : FileUtils2.getTempPath(getTargetFilePath());
    }

    @Override
    public DownloadTask setListener(TaskListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public TaskListener getListener() {
        return listener;
    }

    @Override
    public DownloadTask setFinishListener(FinishListener listener) {
        return addFinishListener(listener);
    }

    @Override
    public DownloadTask addFinishListener(FinishListener listener) {
        // Null and already-added listeners are ignored, so each is told once.
        if (listener != null && !finishListeners.contains(listener)) {
            finishListeners.add(listener);
        }
        return this;
    }

    @Override
    public boolean removeFinishListener(FinishListener listener) {
        return finishListeners.remove(listener);
    }

    @Override
    public DownloadTask setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public Object getTag() {
        return tag;
    }

    @Override
    public DownloadTask setKeyedTag(int key, Object tag) {
        keyedTags.put(key, tag);
        return this;
    }

    @Override
    public Object getKeyedTag(int key) {
        return keyedTags.get(key);
    }

    @Override
    public DownloadTask addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    @Override
    public DownloadTask setUserAgent(String userAgent) {
        return addHeader("User-Agent", userAgent);
    }

    @Override
    public DownloadTask setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
        return this;
    }

    @Override
    public int getMaxRetryCount() {
        return retryTimes;
    }

    @Override
    public int getRetryCount() {
        // Retries used since the last start.
        return retryTimes - retryingTimes;
    }

    @Override
    public int getRetryTimesLeft() {
        return retryingTimes;
    }

    @Override
    public DownloadTask setWifiRequired(boolean isWifiRequired) {
        this.wifiRequired = isWifiRequired;
        return this;
    }

    @Override
    public boolean isWifiRequired() {
        return wifiRequired;
    }

    @Override
    public DownloadTask setForceReDownload(boolean forceReDownload) {
        this.forceReDownload = forceReDownload;
        return this;
    }

    @Override
    public boolean isForceReDownload() {
        return forceReDownload;
    }

    @Override
    public DownloadTask setAutoCallbackToUIThread(boolean autoCallbackToUIThread) {
        this.autoCallbackToUIThread = autoCallbackToUIThread;
        return this;
    }

    @Override
    public boolean isAutoCallbackToUIThread() {
        return autoCallbackToUIThread;
    }

    @Override
    public DownloadTask setCallbackProgressTimes(int times) {
        this.callbackProgressTimes = times;
        return this;
    }

    @Override
    public int getCallbackProgressTimes() {
        return callbackProgressTimes;
    }

    @Override
    public DownloadTask setProgressCallbackInterval(int interval) {
        this.progressInterval = interval;
        return this;
    }

    @Override
    public int getProgressCallbackInterval() {
        return progressInterval;
    }

    @Override
    public DownloadTask setMinIntervalUpdateSpeed(int minIntervalUpdateSpeed) {
        this.minIntervalUpdateSpeed = minIntervalUpdateSpeed;
        return this;
    }

    @Override
    public int getSpeed() {
        return speed;
    }

    @Override
    public long getCurrentBytes() {
        return soFarBytes;
    }

    @Override
    public long getTotalBytes() {
        return totalBytes;
    }

    @Override
    public Throwable getError() {
        return error;
    }

    @Override
    public Throwable getLastError() {
        return error;
    }

    @Override
    public int getBufferSize() {
        return BUFFER_SIZE;
    }

    @Override
    public int getConnectionCount() {
        return 1;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public int getAttachKey() {
        return attachKey;
    }

    @Override
    public Counter getCounter() {
        // Each count asks the pool again for alive tasks sharing this id.
        return new Counter() {
            @Override
            public int count() {
                return DownloadTaskPool.obtain().getActiveTasksOf(getId()).size();
            }
        };
    }

    // ---- TaskController

    @Override
    public DownloadTask getTask() {
        return this;
    }

    @Override
    public TaskHandler.MessageHandler getMessageHandler() {
        return messageHandler;
    }

    @Override
    public Object getAttachment() {
        return pauseLock;
    }

    @Override
    public boolean isAlive() {
        // Alive until the status turns negative.
        return status >= 0;
    }

    @Override
    public boolean isStarted() {
        return requestSent;
    }

    @Override
    public boolean isBusy() {
        // Busy while any finish listener is registered.
        return !finishListeners.isEmpty();
    }

    @Override
    public boolean attachListener(TaskListener listener) {
        // Only checks whether the given listener is the current one; it does not set it.
        return this.listener == listener;
    }

    @Override
    public int getIndex() {
        return attachKey;
    }

    @Override
    public boolean containsIndex(int index) {
        return attachKey == index;
    }

    @Override
    public void removeIndex(int index) {
        // Clears the attach key only when it matches the given index.
        if (attachKey == index) {
            attachKey = 0;
        }
    }

    @Override
    public void notifyChange() {
        // Re-adds to the pool; add ignores a task already listed.
        DownloadTaskPool.obtain().add(this);
    }

    @Override
    public void resumeTask() {
        // Resumes through start, which continues from the temp file unless forceReDownload is set.
        start();
    }

    @Override
    public void restartTask() {
        // Also just calls start, so it resumes from the temp file unless forceReDownload is set.
        start();
    }

    @Override
    public void releaseResources() {
        attachKey = 0;
    }

    @Override
    public void clearCache() {
        // Removes the partial temp file, so the next start downloads from byte 0.
        new File(getTempFilePath()).delete();
    }
}
