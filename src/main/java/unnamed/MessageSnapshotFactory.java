package unnamed;

import com.liulishuo.filedownloader.message.BlockCompleteMessage;
import com.liulishuo.filedownloader.message.LargeMessageSnapshot;
import com.liulishuo.filedownloader.message.MessageSnapshot;
import com.liulishuo.filedownloader.message.SmallMessageSnapshot;
import com.liulishuo.filedownloader.model.FileDownloadModel;

import java.io.File;

public class MessageSnapshotFactory {


    public static MessageSnapshot createCompletedSnapshot(int id, File file, boolean fromCache) {

        final long fileLength = file.length();
        final MessageSnapshot completedSnapshot;
        if (fileLength > Integer.MAX_VALUE) {
            if (fromCache) {
                completedSnapshot = new LargeMessageSnapshot.CompletedFlowDirectlySnapshot(id, true,
                        fileLength);
            } else {
                completedSnapshot = new LargeMessageSnapshot.CompletedSnapshot(id, true, fileLength);
            }
        } else {
            if (fromCache) {
                completedSnapshot = new SmallMessageSnapshot.CompletedFlowDirectlySnapshot(id, true,
                        (int) fileLength);
            } else {
                completedSnapshot = new SmallMessageSnapshot.CompletedSnapshot(id, true,
                        (int) fileLength);
            }
        }
        return completedSnapshot;
    }

    public static MessageSnapshot createErrorSnapshot(int id, long sofarBytes, Throwable throwable) {
        final MessageSnapshot snapshot;

        if (sofarBytes > Integer.MAX_VALUE) {
            snapshot = new LargeMessageSnapshot.ErrorMessageSnapshot(id, sofarBytes, throwable);
        } else {
            snapshot = new SmallMessageSnapshot.ErrorMessageSnapshot(id, (int) sofarBytes, throwable);
        }
        return snapshot;
    }

    public static MessageSnapshot createPausedSnapshot(DownloadTask task) {
        final MessageSnapshot pausedSnapshot;
        if (task.isWifiRequired()) {
            pausedSnapshot = new LargeMessageSnapshot.PausedSnapshot(task.getId(), task.getCurrentBytes(),
                    task.getTotalBytes());
        } else {
            pausedSnapshot = new SmallMessageSnapshot.PausedSnapshot(task.getId(),
                    (int) task.getCurrentBytes(), task.getBufferSize());
        }
        return pausedSnapshot;
    }

    public static MessageSnapshot createWarnSnapshot(int id, long sofarBytes, long totalBytes,
                                                     boolean fromCache) {
        final MessageSnapshot snapshot;
        if (totalBytes > Integer.MAX_VALUE) {
            if (fromCache) {
                snapshot = new LargeMessageSnapshot.WarnFlowDirectlySnapshot(id, sofarBytes, totalBytes);
            } else {
                snapshot = new LargeMessageSnapshot.WarnMessageSnapshot(id, sofarBytes, totalBytes);
            }
        } else {
            if (fromCache) {
                snapshot = new SmallMessageSnapshot.WarnFlowDirectlySnapshot(id, (int) sofarBytes,
                        (int) totalBytes);
            } else {
                snapshot = new SmallMessageSnapshot.WarnMessageSnapshot(id, (int) sofarBytes,
                        (int) totalBytes);
            }
        }
        return snapshot;
    }

    public static MessageSnapshot createSnapshot(byte status, final FileDownloadModel model,
                                                 final StatusCallback.ProcessingInfo processingInfo) {
        final int id = model.getId();

        final MessageSnapshot snapshot;

        switch (status) {
            // error
            case -1:
                snapshot =
                        model.isLargeFile()
                                ? new LargeMessageSnapshot.ErrorMessageSnapshot(id, model.getSoFar(),
                                processingInfo.getException())
                                : new SmallMessageSnapshot.ErrorMessageSnapshot(id,
                                (int) model.getSoFar(),
                                processingInfo.getException());
                break;
            // pending
            case 1:
                snapshot =
                        model.isLargeFile()
                                ? new LargeMessageSnapshot.PendingMessageSnapshot(id, model.getSoFar(),
                                model.getTotal())
                                : new SmallMessageSnapshot.PendingMessageSnapshot(id,
                                (int) model.getSoFar(), (int) model.getTotal());
                break;
            // completed
            case -3:
                snapshot = model.isLargeFile()
                        ? new LargeMessageSnapshot.CompletedSnapshot(id, false, model.getTotal())
                        : new SmallMessageSnapshot.CompletedSnapshot(id, false,
                        (int) model.getTotal());
                break;
            // connected
            case 2:
                final String etag = model.isPathAsDirectory() ? model.getFilename() : null;
                snapshot =
                        model.isLargeFile()
                                ? new LargeMessageSnapshot.ConnectedMessageSnapshot(id,
                                processingInfo.isResuming(),
                                model.getTotal(), model.getETag(), etag)
                                : new SmallMessageSnapshot.ConnectedMessageSnapshot(id,
                                processingInfo.isResuming(),
                                (int) model.getTotal(), model.getETag(), etag);
                break;
            // progress
            case 3:
                snapshot =
                        model.isLargeFile()
                                ? new LargeMessageSnapshot.ProgressMessageSnapshot(id,
                                model.getSoFar())
                                : new SmallMessageSnapshot.ProgressMessageSnapshot(id,
                                (int) model.getSoFar());
                break;
            // retry
            case 5:
                snapshot = model.isLargeFile()
                        ? new LargeMessageSnapshot.RetryMessageSnapshot(id, model.getSoFar(),
                        processingInfo.getException(), processingInfo.getRetryingTimes())
                        : new SmallMessageSnapshot.RetryMessageSnapshot(id, (int) model.getSoFar(),
                        processingInfo.getException(), processingInfo.getRetryingTimes());
                break;
            // started
            case 6:
                snapshot = new MessageSnapshot.StartedMessageSnapshot(id);
                break;
            // warn
            case -4:
                throw new IllegalStateException(
                        FileUtils2.formatString("please use #catchWarn instead %d", id));
            default:
                String message =
                        FileUtils2.formatString(
                                "it can't takes a snapshot for the task(%s) when its status is %d,",
                                model, status);
                FileDownloadLogger.warn(MessageSnapshotFactory.class,
                        "it can't takes a snapshot for the task(%s) when its status is %d,", model, status);
                final Throwable failedCause = processingInfo.getException();
                final IllegalStateException exception;
                if (failedCause != null) {
                    exception = new IllegalStateException(message, failedCause);
                } else {
                    exception = new IllegalStateException(message);
                }

                snapshot =
                        model.isLargeFile()
                                ? new LargeMessageSnapshot.ErrorMessageSnapshot(id, model.getSoFar(),
                                exception)
                                : new SmallMessageSnapshot.ErrorMessageSnapshot(id,
                                (int) model.getSoFar(), exception);
                break;
        }

        return snapshot;
    }

    public static MessageSnapshot createSnapshotWithoutCause(byte status,
                                                             final FileDownloadModel model) {
        return createSnapshot(status, model, null);
    }

    public static MessageSnapshot createBlockCompleteSnapshot(MessageSnapshot completedSnapshot) {
        // -3 is the completed status
        if (completedSnapshot.getStatus() != -3) {
            throw new IllegalStateException(
                    FileUtils2.formatString("take block completed snapshot, must has already be" +
                                    " completed. %d %d", completedSnapshot.getId(),
                            completedSnapshot.getStatus()));
        }
        return new BlockCompleteMessage.BlockCompleteMessageImpl(completedSnapshot);
    }
}
