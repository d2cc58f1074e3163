/*
 * Keeps one shared list of task controllers; tasks add themselves on start and remove themselves
 * once their status turns negative. Every method locks the pool, so changes and lookups from
 * worker and main threads never interleave, and the queries return new lists or arrays that
 * callers can keep while the pool changes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The download tasks that have been started and have not finished yet.
 */
public class DownloadTaskPool {

    private static final DownloadTaskPool INSTANCE = new DownloadTaskPool();

    private final ArrayList<DownloadTask.TaskController> tasks = new ArrayList<>();

    public static DownloadTaskPool obtain() {
        return INSTANCE;
    }

    public synchronized boolean isEmpty() {
        return tasks.isEmpty();
    }

    public synchronized void add(DownloadTask.TaskController task) {
        // A controller already present (by equals) is not added twice, so a restarted task keeps a
        // single entry.
        if (!tasks.contains(task)) {
            tasks.add(task);
        }
    }

    public synchronized boolean remove(DownloadTask.TaskController task) {
        return tasks.remove(task);
    }

    /** The first task of the download id, or null. */
    public synchronized DownloadTask.TaskController getFirstTaskOf(int id) {
        for (DownloadTask.TaskController task : tasks) {
            // Several controllers may share one id; the earliest added one wins.
            if (task.getTask().getId() == id) {
                return task;
            }
        }
        return null;
    }

    /** The tasks of the download id that are still running. */
    public synchronized List<DownloadTask.TaskController> getActiveTasksOf(int id) {
        List<DownloadTask.TaskController> list = new ArrayList<>();
        for (DownloadTask.TaskController task : tasks) {
            // Controllers whose isAlive is false are left out.
            if (task.getTask().getId() == id && task.isAlive()) {
                list.add(task);
            }
        }
        return list;
    }

    /** The tasks that report to the listener. */
    public synchronized List<DownloadTask.TaskController> getTasksByListener(TaskListener listener) {
        List<DownloadTask.TaskController> list = new ArrayList<>();
        for (DownloadTask.TaskController task : tasks) {
            // Compared by identity, not equals.
            if (task.getTask().getListener() == listener) {
                list.add(task);
            }
        }
        return list;
    }

    public synchronized DownloadTask.TaskController[] getAllTasksArray() {
        // A new array, so callers may walk it while tasks are added or removed.
        return tasks.toArray(new DownloadTask.TaskController[0]);
    }
}
