/*
 * Builds file-downloader MessageSnapshot objects by delegating to the library's
 * MessageSnapshotTaker, adapting this program's own types to the library's interfaces. Paused
 * snapshots wrap a DownloadTask in a dynamic BaseDownloadTask proxy, general snapshots wrap
 * StatusCallback.ProcessingInfo in a ProcessParams adapter, and block-complete snapshots wrap a
 * snapshot that is already completed.
 */
package unnamed;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.download.DownloadStatusCallback;
import com.liulishuo.filedownloader.message.BlockCompleteMessage;
import com.liulishuo.filedownloader.message.MessageSnapshot;
import com.liulishuo.filedownloader.message.MessageSnapshotTaker;
import com.liulishuo.filedownloader.model.FileDownloadModel;

import java.io.File;
import java.lang.reflect.Proxy;

public class MessageSnapshotFactory {


    public static MessageSnapshot createCompletedSnapshot(int id, File file, boolean fromCache) {
        // the snapshot classes' constructors are the library's own: its taker builds them
        return MessageSnapshotTaker.catchCanReusedOldFile(id, file, fromCache);
    }

    public static MessageSnapshot createErrorSnapshot(int id, long sofarBytes, Throwable throwable) {
        return MessageSnapshotTaker.catchException(id, sofarBytes, throwable);
    }

    public static MessageSnapshot createPausedSnapshot(final DownloadTask task) {
        // A task counts as large only when its total exceeds Integer.MAX_VALUE; for example
        // 3,000,000,000 total bytes is large, while 2,000,000,000 is small and its counts fit the
        // int casts below.
        final boolean largeFile = task.getTotalBytes() > Integer.MAX_VALUE;
        // the library's taker reads the paused task's id and bytes through BaseDownloadTask
        BaseDownloadTask pausedTask = (BaseDownloadTask) Proxy.newProxyInstance(
                BaseDownloadTask.class.getClassLoader(), new Class<?>[]{BaseDownloadTask.class},
                (proxy, method, args) -> {
                    // Only the six methods below are answered; the proxy keeps no copy of the
                    // task's values and reads them from the task on each call.
                    switch (method.getName()) {
                        case "isLargeFile":
                            return largeFile;
                        case "getId":
                            return task.getId();
                        case "getLargeFileSoFarBytes":
                            return task.getCurrentBytes();
                        case "getLargeFileTotalBytes":
                            return task.getTotalBytes();
                        case "getSmallFileSoFarBytes":
                            // These narrowing casts keep the value only while it fits in an int,
                            // which holds whenever largeFile is false.
                            return (int) task.getCurrentBytes();
                        case "getSmallFileTotalBytes":
                            return (int) task.getTotalBytes();
                        default:
                            // Any other BaseDownloadTask method invoked on the proxy, including
                            // equals, hashCode and toString, fails with
                            // UnsupportedOperationException.
                            throw new UnsupportedOperationException(method.getName());
                    }
                });
        return MessageSnapshotTaker.catchPause(pausedTask);
    }

    public static MessageSnapshot createWarnSnapshot(int id, long sofarBytes, long totalBytes,
                                                     boolean fromCache) {
        return MessageSnapshotTaker.catchWarn(id, sofarBytes, totalBytes, fromCache);
    }

    /**
     * A null processingInfo yields null params; otherwise each ProcessParams method forwards to
     * processingInfo at the moment it is called, so later changes to it are seen.
     */
    public static MessageSnapshot createSnapshot(byte status, final FileDownloadModel model,
                                                 final StatusCallback.ProcessingInfo processingInfo) {
        // error -1, pending 1, completed -3, connected 2, progress 3, retry 5, started 6; warn -4 throws
        DownloadStatusCallback.ProcessParams params = processingInfo == null ? null
                : new DownloadStatusCallback.ProcessParams() {
                    @Override
                    public boolean isResuming() {
                        return processingInfo.isResuming();
                    }

                    @Override
                    public Exception getException() {
                        return processingInfo.getException();
                    }

                    @Override
                    public int getRetryingTimes() {
                        return processingInfo.getRetryingTimes();
                    }
                };
        return MessageSnapshotTaker.take(status, model, params);
    }

    public static MessageSnapshot createSnapshotWithoutCause(byte status,
                                                             final FileDownloadModel model) {
        // Same as createSnapshot with no processing info, so the taker receives null params.
        return createSnapshot(status, model, null);
    }

    public static MessageSnapshot createBlockCompleteSnapshot(MessageSnapshot completedSnapshot) {
        // -3 is the completed status
        if (completedSnapshot.getStatus() != -3) {
            // Any other status, for example an error snapshot with status -1, is rejected with its
            // id and status in the message.
            throw new IllegalStateException(
                    FileUtils2.formatString("take block completed snapshot, must has already be" +
                                    " completed. %d %d", completedSnapshot.getId(),
                            completedSnapshot.getStatus()));
        }
        return new BlockCompleteMessage.BlockCompleteMessageImpl(completedSnapshot);
    }
}
