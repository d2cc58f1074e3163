/*
 * Declares the callbacks a download receives: prepareTask hands over the task's controller and
 * callback, each on* method reports one download event with its MessageSnapshot, and the is*
 * methods let the task query the listener's state.
 */
package unnamed;

import com.liulishuo.filedownloader.message.MessageSnapshot;

/**
 * Receives the events of a download.
 */
public interface DownloadListener {

    void prepareTask(DownloadTask.TaskController controller, DownloadTask.TaskCallback callback);

    boolean isOverwritten();

    void onPending(MessageSnapshot meta);

    void onCancel();

    void onConnected(MessageSnapshot meta);

    void onProgress(MessageSnapshot meta);

    void onBlockComplete(MessageSnapshot meta);

    void onBlockStart(MessageSnapshot meta);

    void onPaused(MessageSnapshot meta);

    void onError(MessageSnapshot meta);

    void onWarn(MessageSnapshot meta);

    void onRetry(MessageSnapshot meta);

    void onCompleted(MessageSnapshot meta);

    boolean isInterruptible();

    boolean isRunning();

    void onClear();
}
