/*
 * Runs download launchers on a shared thread pool. Each launcher is wrapped in a TaskRunnable that
 * can be cancelled while it waits in the queue. The public methods are synchronized and pass their
 * work to one TaskExecutor. shutdown kills the pool and builds a new one at once, so tasks added
 * later still run. The singleton comes from Holder, which also registers a connectivity listener
 * when it is first loaded.
 */
package unnamed;

import unnamed.TaskHandler.Launcher;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

public class TaskScheduler {

    /**
     * 下载任务执行器
     */
    private final TaskExecutor executor;

    /**
     * 任务运行、等待、取消器
     */
    public static class TaskExecutor {

        private ThreadPoolExecutor threadPool;
        /**
         * 等待执行的任务队列
         */
        private LinkedBlockingQueue<Runnable> taskQueue;

        public TaskExecutor() {
            createPool();
        }

        /**
         * Keeps its own reference to the queue it gives the pool, so waiting tasks can be scanned
         * and removed directly. expireAll calls it again to start with an empty queue.
         */
        private void createPool() {
            // 任务的等待队列
            taskQueue = new LinkedBlockingQueue<>();
            threadPool = ThreadPools.newPool(3, taskQueue, "LauncherTask");
        }

        public void execute(Launcher launcher) {
            threadPool.execute(new TaskRunnable(launcher));
        }

        /**
         * Only tasks still waiting in the queue are checked; tasks already running are left alone.
         * Matching tasks are marked cancelled and then removed from the pool.
         */
        public void expireByListener(TaskListener listener) {
            if (listener == null) {
                FileDownloadLogger.warn(this, "want to expire by listener, but the listener provided is null");
                return;
            }
            List<Runnable> expiredByListener = new ArrayList<>();
            for (Runnable runnable : taskQueue) {
                // This cast holds because execute wraps every launcher in a TaskRunnable before
                // handing it to the pool.
                TaskRunnable taskRunnable = (TaskRunnable) runnable;
                if (taskRunnable.matchesListener(listener)) {
                    taskRunnable.cancel();
                    expiredByListener.add(runnable);
                }
            }

            if (expiredByListener.isEmpty()) {
                return;
            }

            if (FileDownloadLogger.enabled) {
                FileDownloadLogger.debug(this, "expire %d tasks with listener[%s]",
                        expiredByListener.size(), listener);
            }

            // Removal happens in a second pass, after the scan over the live queue has finished.
            for (Runnable runnable : expiredByListener) {
                threadPool.remove(runnable);
            }
        }

        /**
         * The match uses TaskRunnable.equals, which is also true when the given object is the
         * wrapped launcher itself.
         */
        public void remove(Launcher launcher) {
            for (Runnable runnable : taskQueue) {
                if (runnable.equals(launcher)) {
                    taskQueue.remove(runnable);
                }
            }
        }

        public void expireAll() {
            if (FileDownloadLogger.enabled) {
                FileDownloadLogger.debug(this, "expire %d tasks", taskQueue.size());
            }

            // 会终止线程池中所有线程
            threadPool.shutdownNow();
            createPool();
        }
    }

    public static class TaskRunnable implements Runnable {
        /**
         * 下载任务启动器
         */
        private final Launcher task;
        /**
         * 是否被取消
         */
        private boolean cancelled;

        public TaskRunnable(final Launcher task) {
            this.task = task;
            this.cancelled = false;
        }

        public void cancel() {
            this.cancelled = true;
        }

        public boolean matchesListener(final TaskListener listener) {
            // A null launcher never matches; otherwise the launcher decides through bindListener.
            return task != null && task.bindListener(listener);
        }

        @Override
        public boolean equals(Object o) {
            // Also equal to its own launcher, so remove can find a queued wrapper using only the
            // launcher.
            return super.equals(o) || o == this.task;
        }

        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            task.start();
        }
    }

    public static class Holder {
        private static final TaskScheduler INSTANCE = new TaskScheduler();

        static {
            // Runs once, when Holder is first loaded, which happens on the first getInstance call,
            // after INSTANCE has been created.
            ComponentManager.getInstance().addListener(new ConnectivityListener());
        }

        private Holder() {
        }

        public static TaskScheduler getInstance() {
            return INSTANCE;
        }
    }

    public static TaskScheduler getInstance() {
        return Holder.getInstance();
    }

    public TaskScheduler() {
        this.executor = new TaskExecutor();
    }

    /**
     * 取消 listener 包含的所有任务
     */
    public synchronized void cancelTasksByListener(final TaskListener listener) {
        executor.expireByListener(listener);
    }

    public synchronized void addTask(final Launcher task) {
        executor.execute(task);
    }

    public synchronized void shutdown() {
        executor.expireAll();
    }

    public synchronized void removeTask(Launcher launcher) {
        executor.remove(launcher);
    }

}
