/*
 * Receives download task events: creation and removal with the event itself, and pause and resume
 * by event id with a listener; three of the methods return a boolean.
 */
package unnamed;

import com.liulishuo.filedownloader.event.IDownloadEvent;

public interface TaskCallback {
    void onTaskCreated(IDownloadEvent event);

    boolean onTaskPaused(String eventId, BaseEventListener listener);

    boolean onTaskResumed(String eventId, BaseEventListener listener);

    boolean onTaskRemoved(IDownloadEvent event);
}
