/*
 * Receives each download message and offers it to the active tasks of its id, trying the handlers
 * in a fixed order and stopping at the first one that takes it.
 */
package unnamed;

import com.liulishuo.filedownloader.message.MessageSnapshot;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import java.util.List;

/**
 * Hands each message of the download service to the running task of its download id that takes it.
 */
public class ConnectivityListener implements MessageSnapshotFlow.MessageReceiver {

    @Override
    public void receive(MessageSnapshot snapshot) {
        List<DownloadTask.TaskController> tasks = DownloadTaskPool.obtain().getActiveTasksOf(snapshot.getId());
        // With no active task of the id, the message is only logged and then dropped.
        if (tasks.isEmpty()) {
            FileDownloadLogger.debug(this, "no task of id %d takes the message of status %d",
                    snapshot.getId(), snapshot.getStatus());
            return;
        }
        // When several tasks share an id, a completed message goes to the first task whose handler
        // accepts it.
        if (tasks.size() > 1 && snapshot.getStatus() == FileDownloadStatus.completed) {
            for (DownloadTask.TaskController task : tasks) {
                if (task.getMessageHandler().handleCompleted(snapshot)) {
                    return;
                }
            }
        }
        for (DownloadTask.TaskController task : tasks) {
            if (task.getMessageHandler().handlePending(snapshot)) {
                return;
            }
        }
        // A warn message is offered as a block completion before it falls through to progress.
        if (snapshot.getStatus() == FileDownloadStatus.warn) {
            for (DownloadTask.TaskController task : tasks) {
                if (task.getMessageHandler().handleBlockComplete(snapshot)) {
                    return;
                }
            }
        }
        // Progress goes only to a sole task; with several tasks, a message that no handler took
        // above is dropped.
        if (tasks.size() == 1) {
            tasks.get(0).getMessageHandler().handleProgress(snapshot);
        }
    }
}
