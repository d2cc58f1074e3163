/*
 * Streams one HTTP connection's body into a file, starting at the range offset from TaskInfo, and
 * tracks how far it has written. A Builder checks the required arguments and creates the fetcher.
 * fetch2 first checks the response length against what the task expects, then opens the file,
 * seeks, and loops reading buffers into it. After each buffer it may flush and store the new
 * offset, and it may check the network or sleep to throttle. When the stream ends, it closes
 * everything, confirms that exactly the expected number of bytes arrived, and reports completion
 * to the callback. pause only sets a volatile flag, which the loop checks between buffers.
 */
package unnamed;

import android.os.SystemClock;

import com.liulishuo.filedownloader.exception.FileDownloadGiveUpRetryException;
import com.liulishuo.filedownloader.exception.FileDownloadNetworkPolicyException;

import java.io.IOException;
import java.io.InputStream;

/**
 * 从单个连接读取数据并写入文件
 */
public class DownloadFetcher {

    /**
     * 下载过程回调
     */
    private final DownloadCallback callback;
    /**
     * 下载文件存放路径
     */
    private final String path;
    /**
     * 连接
     */
    private final HttpConnection2 connection;
    /**
     * 是否检查网络
     */
    private final boolean checkNetworkPolicy;
    /**
     * flush和sync的数据量
     */
    private volatile long lastSyncedBytes = 0;
    /**
     * 上一次flush和sync的时间
     */
    private volatile long lastSyncTime = 0;
    /**
     * 待写入文件流
     */
    private SeekableSink fileOutput;
    /**
     * 是否取消
     */
    private volatile boolean cancelled;
    /**
     * 输出流创建工厂
     */
    private final OutputStreamCreator outputStreamCreator;
    /**
     * 连接序号，小于 0 表示单连接
     */
    private final int connectionIndex;
    /**
     * 当前任务Id
     */
    private final int downloadId;
    /**
     * Receives the offset each time a sync succeeds. It is taken from the global DownloadConfig
     * when the fetcher is built, not passed in.
     */
    private final DownloadStore databaseUpdater;
    /**
     * 是否限速
     */
    private final boolean throttle;
    /**
     * 当前位置
     */
    public long currentOffset;
    /**
     * 当前区间至
     */
    private final long rangeEnd;
    /**
     * 当前区间起
     */
    private final long rangeStart;
    /**
     * 文件大小
     */
    private final long contentLength;

    /**
     * Runs after every buffer write. It passes shouldSync the bytes and milliseconds since the
     * last sync, and syncs only if that returns true. Both baselines start at 0, so the first
     * check counts the whole offset, including any resumed part, and the full device uptime.
     */
    private void maybeFlushAndSync() {
        final long now = SystemClock.elapsedRealtime();
        // 检查是否满足刷新并同步的条件
        final boolean writeBufferConditionSatisfied = FileUtils2.shouldSync(
                currentOffset - lastSyncedBytes,
                now - lastSyncTime);
        if (!writeBufferConditionSatisfied) {
            return;
        }

        flushAndSync();

        // Both baselines move forward even if flushAndSync caught an IOException, so the next
        // attempt waits for a full new threshold.
        lastSyncedBytes = currentOffset;
        lastSyncTime = now;
    }

    /**
     * Pushes buffered bytes to storage and, only if that succeeds, writes currentOffset to the
     * store, so the stored progress is advanced only after a successful sync. Both the write loop
     * and the final cleanup call it.
     */
    private void flushAndSync() {
        final long syncStart = SystemClock.uptimeMillis();
        boolean isOutputStreamSync = true;

        try {
            fileOutput.flushAndSync();
        } catch (IOException e) {
            isOutputStreamSync = false;
            if (FileDownloadLogger.enabled) {
                FileDownloadLogger.debug(this, "Because of the system cannot guarantee that all the "
                        + "buffers have been synchronized with physical media, or write to file"
                        + "failed, we just not flushAndSync process to database too %s", e);
            }
        }

        if (isOutputStreamSync) {
            final int connectionId = connectionIndex;
            // A non-negative index marks one of several connections, so progress is stored for
            // that connection. A negative index means a single connection, and the task-wide count
            // is updated instead.
            final boolean isMultiConnection = connectionId >= 0;
            if (isMultiConnection) {
                databaseUpdater.updateStatusAndSoFar(downloadId, connectionId, currentOffset);
            } else {
                databaseUpdater.updateSoFar(downloadId, currentOffset);
            }
            if (FileDownloadLogger.enabled) {
                FileDownloadLogger.debug(this, "require flushAndSync id[%d] index[%d] offset[%d], consume[%d]",
                        downloadId, connectionIndex, currentOffset, SystemClock.uptimeMillis() - syncStart);
            }
        }
    }

    /**
     * Only sets the flag. fetch2 checks it on entry, before the first read and after each written
     * buffer. It then returns, skipping the length check and onProgress, but the finally block
     * still syncs and closes.
     */
    public void pause() {
        cancelled = true;
    }

    public void fetch2() throws IOException, IllegalAccessException, IllegalArgumentException, FileDownloadGiveUpRetryException {
        if (cancelled) {
            return;
        }

        // Prefers the length for this connection index and falls back to the response's overall
        // length. A result of -1 means the length is unknown, which later turns off the
        // fetched-length check.
        long contentLength = FileUtils2.getContentLengthFromIndex(connectionIndex, connection);
        if (contentLength == -1) {
            contentLength = FileUtils2.getContentLength(connection);
        }

        // 内容总长为 0
        if (contentLength == 0) {
            // An empty body gives up without retry instead of writing an empty range.
            throw new FileDownloadGiveUpRetryException(FileUtils2.formatString("there isn't any content need to download on %d-%d with the content-length is 0",
                    downloadId, connectionIndex));
        }

        // 预期的内容总长与响应的内容总长不一致
        if (this.contentLength > 0 && contentLength != this.contentLength) {
            // This text is used only in the error message; an open-ended range (rangeEnd -1) with
            // offset 500 prints as range[500-).
            final String range;
            if (rangeEnd == -1) {
                // 区间没有终点
                range = FileUtils2.formatString("range[%d-)", currentOffset);
            } else {
                // 区间有终点
                range = FileUtils2.formatString("range[%d-%d)", currentOffset, rangeEnd);
            }
            throw new FileDownloadGiveUpRetryException(
                    FileUtils2.formatString("require %s with contentLength(%d), but the backend response contentLength is %d on downloadId[%d]-connectionIndex[%d], please ask your backend dev to fix such problem.",
                            range, this.contentLength, contentLength, downloadId, connectionIndex));
        }

        // Saves the starting offset so the bytes read in this call can be compared with the
        // content length afterwards; starting at 500 with length 1000, the loop must end at 1500.
        final long tempLastSyncBytes = currentOffset;
        InputStream inputStream = null;
        this.fileOutput = null;
        try {
            boolean canSeek = DownloadConfig.getInstance().supportsSeek();
            // A custom output stream factory needs seek support; without it the fetch fails before
            // the file is opened.
            if (outputStreamCreator != null && !canSeek) {
                throw new IllegalAccessException("can't using multi-download when the output stream can't support seek");
            }
            // 流式文件输出
            fileOutput = FileUtils2.openSeekableSink(path);
            // Seeking puts this connection's bytes at its current offset in the file, so a resumed
            // range continues where it stopped.
            if (canSeek) {
                fileOutput.seek(currentOffset);
            }

            if (FileDownloadLogger.enabled) {
                FileDownloadLogger.debug(this, "start fetch(%d): range [%d, %d), seek to[%d]",
                        connectionIndex, rangeStart, rangeEnd, currentOffset);
            }
            inputStream = connection.getInputStream();

            final byte[] buff = new byte[DownloadFetcher.BUFFER_SIZE];
            int throttlePartSize = 0;
            int sendBufferByteCount;
            // Checks for a pause again after setup, so a pause that arrived while the file and
            // stream were opening returns before any read.
            if (cancelled) {
                return;
            }
            while (true) {
                sendBufferByteCount = inputStream.read(buff);
                if (sendBufferByteCount == -1) {
                    break;
                }

                // The offset moves only after the write succeeds, and the callback receives each
                // chunk's byte count, at most BUFFER_SIZE.
                fileOutput.write(buff, 0, sendBufferByteCount);
                currentOffset += sendBufferByteCount;
                callback.onRetryDelay(sendBufferByteCount);

                // 刷新并同步文件
                maybeFlushAndSync();

                if (cancelled) {
                    return;
                }

                // Only when requested, each buffer checks the network policy and stops with
                // FileDownloadNetworkPolicyException if the network is blocked.
                if (checkNetworkPolicy) {
                    // 检查网络是否连接可用
                    if (FileUtils2.isNetworkBlocked()) {
                        throw new FileDownloadNetworkPolicyException();
                    }
                }

                // The counter cycles from 1 to 1000: at 1000 the next pass resets it to 0 before
                // incrementing. A 1 ms sleep follows counts 3, 6, …, 999, which is 333 sleeps per
                // 1000 buffers, and the counter cannot grow without bound.
                if (throttle) {
                    if (throttlePartSize >= 1000) {
                        throttlePartSize = 0;
                    }
                    ++throttlePartSize;
                    if (throttlePartSize % 3 == 0) {
                        try {
                            Thread.sleep(1);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // The final sync runs on every exit, whether the stream ended, the task was paused or
            // an error occurred, so the stored offset matches what was written. Close sits in an
            // inner finally, so it runs even if that sync step throws.
            if (fileOutput != null) {
                try {
                    flushAndSync();
                } finally {
                    if (fileOutput != null) {
                        try {
                            fileOutput.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // 已获取的内容长度
        final long fetchedLength = currentOffset - tempLastSyncBytes;
        // 内容总长有效
        final boolean isContentLengthValid = contentLength != -1;
        // 内容长度没有全部获取
        if (isContentLengthValid && fetchedLength != contentLength) {
            // Reached only when the stream reaches its end. With a known length of 1000 from
            // offset 500, ending at 1400 gives 900 fetched bytes and gives up without retry.
            throw new FileDownloadGiveUpRetryException(FileUtils2.formatString(
                    "fetched length[%d] != content length[%d], range[%d, %d) offset[%d] fetch begin offset[%d]",
                    fetchedLength, contentLength, rangeStart, rangeEnd, currentOffset, tempLastSyncBytes));
        }

        // Completion is reported only after a full read whose length was confirmed or unknown; the
        // factory and range are passed on with it.
        callback.onProgress(outputStreamCreator, rangeStart, rangeEnd);
    }

    /**
     * Read buffer size, so each read and write moves at most 4096 bytes.
     */
    public static final int BUFFER_SIZE = 4096;

    /**
     * @param throttle 是否限速
     */
    private DownloadFetcher(HttpConnection2 connection, TaskInfo info, OutputStreamCreator factory,
                            int downloadId, int connectionIndex, boolean checkNetworkPolicy,
                            final DownloadCallback callback, String path, boolean throttle) {
        this.callback = callback;
        this.path = path;

        this.connection = connection;
        this.checkNetworkPolicy = checkNetworkPolicy;

        this.outputStreamCreator = factory;
        this.connectionIndex = connectionIndex;
        this.downloadId = downloadId;
        this.databaseUpdater = DownloadConfig.getInstance().getDownloadStore();
        this.throttle = throttle;

        // Range bounds, resume offset and expected length all come from TaskInfo. Of these, only
        // currentOffset changes during a fetch.
        this.rangeStart = info.start;
        this.rangeEnd = info.end;
        this.currentOffset = info.offset;
        this.contentLength = info.contentLength;
    }

    /**
     * Holds constructor arguments in public fields. Boxed types let build() detect fields that
     * were never set. outputStreamCreator may stay null, and throttle defaults to false.
     */
    public static class Builder {
        public HttpConnection2 connection;
        public OutputStreamCreator outputStreamCreator;
        public TaskInfo taskInfo;
        public String path;
        public Integer downloadId;
        public Integer connectionIndex;
        public Boolean checkNetworkPolicy;
        public DownloadCallback callback;
        public boolean throttle;

        public DownloadFetcher build() throws IllegalArgumentException {
            // Every argument except the stream factory and throttle is required; if any is
            // missing, build throws IllegalArgumentException with no message.
            if (checkNetworkPolicy == null || connection == null || taskInfo == null
                    || callback == null || path == null || downloadId == null
                    || connectionIndex == null) {
                throw new IllegalArgumentException();
            }

            return new DownloadFetcher(connection, taskInfo, outputStreamCreator, downloadId,
                    connectionIndex, checkNetworkPolicy, callback, path, throttle);
        }

        public Builder setConnection(HttpConnection2 connection) {
            this.connection = connection;
            return this;
        }

        public Builder setStreamFactory(OutputStreamCreator outputStreamCreator) {
            this.outputStreamCreator = outputStreamCreator;
            return this;
        }

        public Builder setTaskInfo(TaskInfo taskInfo) {
            this.taskInfo = taskInfo;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setDownloadId(int downloadId) {
            this.downloadId = downloadId;
            return this;
        }

        public Builder setConnectionIndex(int connectionIndex) {
            this.connectionIndex = connectionIndex;
            return this;
        }

        public Builder setCheckNetworkPolicy(boolean checkNetworkPolicy) {
            this.checkNetworkPolicy = checkNetworkPolicy;
            return this;
        }

        public Builder setCallback(DownloadCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setThrottle(boolean throttle) {
            this.throttle = throttle;
            return this;
        }
    }
}
