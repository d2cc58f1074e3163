/*
 * Keeps one process-wide TaskListener in a static slot so code that runs download tasks can look
 * up whom to notify about start, pause, stop, finish and state changes.
 */
package unnamed;

public class ListenerHolder {
    private static TaskListener listener;

    public static TaskListener getListener() {
        return listener;
    }

    public static boolean hasListener() {
        return getListener() != null;
    }

    public static void clearListener() {
        listener = null;
    }

    /**
     * Replaces any listener already held; passing null has the same effect as clearListener.
     */
    public static void setListener(TaskListener listener) {
        ListenerHolder.listener = listener;
    }

    public interface TaskListener
    {
        void onStart(DownloadTask task);

        void onPause(DownloadTask task);

        void onStop(DownloadTask task);

        void onFinish(DownloadTask task);

        void onStateChanged(final int type, boolean isRetry, final StateChangeInfo info);
    }

}
