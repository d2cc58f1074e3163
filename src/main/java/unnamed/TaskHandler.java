/*
 * Describes the state and control of a running download, such as byte counts, status, failure,
 * pause and destroy, with nested Launcher and MessageHandler interfaces; MessageHandler handles
 * MessageSnapshot updates through boolean-returning methods and builds an error snapshot from a
 * Throwable.
 */
package unnamed;

import com.liulishuo.filedownloader.message.MessageSnapshot;

public interface TaskHandler extends ProgressCallbacks.LevelListener {

    void reset();

    long getSoFarBytes();

    Throwable getFailure();

    byte getStatus();

    int getTaskId();

    void onDestroy();

    void markStarted();

    long getTotalBytesCount();

    boolean pause();

    boolean isStopped();

    boolean isSucceeded();

    boolean isAlive();

    String getTargetPath();

    interface Launcher {
        boolean bindListener(TaskListener listener);
        void start();
    }

    interface MessageHandler {


        boolean handleProgress(MessageSnapshot snapshot);

        boolean handleCompleted(MessageSnapshot snapshot);

        DownloadListener getRecorder();

        boolean handleBlockComplete(MessageSnapshot snapshot);

        boolean handlePending(MessageSnapshot snapshot);

        MessageSnapshot toErrorSnapshot(Throwable throwable);
    }
}
