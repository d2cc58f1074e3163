/*
 * Picks, from the shared DownloadTaskPool, the tasks registered for a listener that have not
 * started yet. It either starts each one at once or hands them, in the order the pool gives them,
 * to a new SerialDownloadManager kept in serialQueues. The DownloadEngine selection methods are
 * read against those queues: the count is the number of queues, an id is selected when it is a
 * queue's active task, clearing pauses every queue, and selecting resumes paused queues by the id
 * of their active task. items is a separate set changed only by addItem and removeItem, and every
 * access to serialQueues locks that list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Starts the tasks that report to one listener, all at once or one after another in a serial queue; the serial
 * queues can be paused all together and resumed.
 */
public class DefaultDownloadEngine implements DownloadEngine {

    /**
     * This list only grows: startSerial adds one queue for each call that found tasks, and nothing
     * here removes one, so getSelectedCount rises by one each time.
     */
    private final List<SerialDownloadManager> serialQueues = new ArrayList<>();
    private final Set<SelectableItem> items = new HashSet<>();

    /** Starts every task of the listener that has not started; false when there is none. */
    public boolean startParallel(TaskListener listener) {
        List<DownloadTask.TaskController> tasks = tasksToStart(listener);
        for (DownloadTask.TaskController task : tasks) {
            task.getTask().start();
        }
        return !tasks.isEmpty();
    }

    /** Puts the tasks of the listener that have not started in a new serial queue; false when there is none. */
    public boolean startSerial(TaskListener listener) {
        List<DownloadTask.TaskController> tasks = tasksToStart(listener);
        if (tasks.isEmpty()) {
            return false;
        }
        SerialDownloadManager queue = new SerialDownloadManager();
        for (DownloadTask.TaskController task : tasks) {
            queue.enqueue(task.getTask());
        }
        synchronized (serialQueues) {
            serialQueues.add(queue);
        }
        return true;
    }

    private List<DownloadTask.TaskController> tasksToStart(TaskListener listener) {
        List<DownloadTask.TaskController> tasks = new ArrayList<>();
        for (DownloadTask.TaskController task : DownloadTaskPool.obtain().getTasksByListener(listener)) {
            if (!task.isStarted()) {
                tasks.add(task);
            }
        }
        return tasks;
    }

    @Override
    public boolean addItem(SelectableItem item) {
        // Set rules apply: adding an equal item a second time returns false, and removing an item
        // that is not held returns false.
        return items.add(item);
    }

    @Override
    public boolean removeItem(SelectableItem item) {
        return items.remove(item);
    }

    /** How many serial queues there are. */
    @Override
    public int getSelectedCount() {
        synchronized (serialQueues) {
            return serialQueues.size();
        }
    }

    /** Whether a serial queue is running the task of the id. */
    @Override
    public boolean isSelected(int id) {
        synchronized (serialQueues) {
            for (SerialDownloadManager queue : serialQueues) {
                if (queue.getActiveTaskId() == id) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Pauses all serial queues. */
    @Override
    public void clear() {
        synchronized (serialQueues) {
            for (SerialDownloadManager queue : serialQueues) {
                // The paused check keeps pause from being called a second time on a queue that is
                // already paused.
                if (!queue.paused) {
                    queue.pause();
                }
            }
        }
    }

    /** Resumes the paused serial queues whose current task has one of the ids. */
    @Override
    public void setSelected(List<Integer> selected) {
        synchronized (serialQueues) {
            for (SerialDownloadManager queue : serialQueues) {
                // For example, with selected [3, 7], a paused queue whose active task has id 7
                // resumes, one at id 5 stays paused, and one with no active task is skipped.
                if (queue.paused && queue.activeTask != null && selected.contains(queue.activeTask.getId())) {
                    queue.resume();
                }
            }
        }
    }
}
