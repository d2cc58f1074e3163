/*
 * Keeps ProgressNotification tasks in a SparseArray keyed by each task's getId. A new task
 * replaces any task with the same id. Cancel, status and progress calls act only when the id is
 * present, and a missing id is silently ignored.
 */
package unnamed;

import android.util.SparseArray;

//类中的"<T extends ProgressNotification>"定义表示类的泛型
public class TaskRegistry<T extends ProgressNotification> {

    private final SparseArray<T> tasks = new SparseArray<T>();

    public void put(T task) {
        tasks.remove(task.getId());
        tasks.put(task.getId(), task);
    }

    public void cancel(int id) {
        T n = remove(id);
        if (n == null) {
            return;
        }
        n.cancel();
    }

    public void cancelAll() {
        // cancel on a copy after the registry has been emptied
        SparseArray<T> all = tasks.clone();
        tasks.clear();
        for (int i = 0; i < all.size(); i++) {
            all.get(all.keyAt(i)).cancel();
        }
    }

    public boolean contains(int id) {
        return get(id) != null;
    }

    public T remove(int id) {
        T n = get(id);
        if (n != null) {
            tasks.remove(id);
            return n;
        }
        return null;
    }

    public T get(int id) {
        return tasks.get(id);
    }

    public void updateStatus(int id, int status) {
        T n = get(id);
        if (n == null) {
            return;
        }
        n.setTargetState(status);
        // Sets the state first and then refreshes with false.
        n.refresh(false);
    }

    public void updateProgress(int id, int progress, int maximum) {
        T n = get(id);
        if (n == null) {
            return;
        }
        // Forces target state 3 before every progress update, overriding any state set by
        // updateStatus.
        n.setTargetState(3);
        n.update(progress, maximum);
    }
}
