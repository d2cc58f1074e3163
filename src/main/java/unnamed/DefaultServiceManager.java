/*
 * Tracks the tasks that were selected while the download service was not connected. Each such
 * select asks the service to bind and records the task only once. When the service connects, the
 * waiting tasks are taken out and restarted, and every read or write of the list locks it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the tasks that were to start while the download service was not connected, binds the service for them,
 * and starts them again once it is connected.
 */
public class DefaultServiceManager extends DownloadServiceListener implements SelectionListener {

    private final List<DownloadTask.TaskController> waitingList = new ArrayList<>();

    /** Puts the task in the waiting list when the service is not connected; false when it is. */
    @Override
    public boolean select(DownloadTask.TaskController task) {
        if (DownloadFacade.getInstance().isServiceConnected()) {
            onSelectionChanged(task);
            // A connected service means nothing waits, so the task is taken off the list in case
            // an earlier call left it there.
            return false;
        }
        synchronized (waitingList) {
            DownloadFacade.getInstance().bindService();
            if (!waitingList.contains(task)) {
                waitingList.add(task);
            }
        }
        return true;
    }

    @Override
    public boolean isSelected(DownloadTask.TaskController task) {
        synchronized (waitingList) {
            return waitingList.contains(task);
        }
    }

    /** The task runs: it waits no more. */
    @Override
    public void onSelectionChanged(DownloadTask.TaskController task) {
        synchronized (waitingList) {
            waitingList.remove(task);
        }
    }

    @Override
    public void onServiceConnected() {
        List<DownloadTask.TaskController> tasks;
        synchronized (waitingList) {
            // Copying and clearing under the lock, then restarting outside it, means a task added
            // while the restarts run stays for the next connection instead of being wiped.
            tasks = new ArrayList<>(waitingList);
            waitingList.clear();
        }
        for (DownloadTask.TaskController task : tasks) {
            task.restartTask();
        }
    }

    /** The tasks download on their own workers, so a lost service stops none of them. */
    @Override
    public void onServiceDisconnected() {
    }
}
