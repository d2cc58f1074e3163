/*
 * Runs download tasks one at a time on a dedicated HandlerThread. A start message makes
 * StartCallback take the next task from the blocking queue and start it with a weakly bound finish
 * listener; when that task finishes, the listener clears activeTask and posts another start
 * message unless the manager is paused. pause moves queued tasks to pendingTasks and pauses the
 * active task after detaching the listener, resume puts them back and restarts, and shutdown
 * pauses and hands the pending tasks back. enqueue, pause, resume, shutdown and the listener's
 * synchronized onFinished all lock the finishListener object.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 串行 downloader 管理器
 */
public class SerialDownloadManager {

    /**
     * Returned by getActiveTaskId when no task is active.
     */
    public final static int NO_TASK_ID = 0;

    private final Object lock = new Object();
    /**
     * 新加入的或者之前加入并且需要重头做起的
     */
    private final BlockingQueue<DownloadTask> taskQueue =
            new LinkedBlockingQueue<>();
    /**
     * Holds tasks while paused, where the handler thread cannot take them.
     */
    private final List<DownloadTask> pendingTasks = new ArrayList<>();
    private final static int MSG_START_NEXT = 1;

    public volatile boolean paused = false;

    public volatile DownloadTask activeTask;
    private final HandlerThread handlerThread;
    private final Handler handler;

    /**
     * Also serves as the monitor for every state change, since onFinished is synchronized on this
     * same object.
     */
    public final WeakFinishListener finishListener;

    public SerialDownloadManager() {
        handlerThread = new HandlerThread(FileUtils2.buildThreadName(
                "SerialDownloadManager"
        ));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), new StartCallback());
        finishListener = new WeakFinishListener(
                new WeakReference<SerialDownloadManager>(this));

        // The first take blocks the handler thread until a task is enqueued.
        postStartMessage();
    }

    private void postStartMessage() {
        handler.sendEmptyMessage(MSG_START_NEXT);
    }

    /**
     * @return 所有暂停的 task
     */
    @SuppressWarnings("WeakerAccess")
    public List<DownloadTask> shutdown() {
        synchronized (finishListener) {
            if (activeTask != null) {
                pause();
            }

            // When a task was active, pause has just moved the queued tasks into pendingTasks, so
            // they are part of this copy.
            final ArrayList<DownloadTask> copy = new ArrayList<>(pendingTasks);
            pendingTasks.clear();

            handler.removeMessages(MSG_START_NEXT);
            // interrupt breaks a blocking take, whose InterruptedException StartCallback ignores,
            // and quit stops the looper.
            handlerThread.interrupt();
            handlerThread.quit();
            return copy;
        }
    }

    public void enqueue(DownloadTask task) {
        synchronized (finishListener) {
            if (paused) {
                pendingTasks.add(task);
                return;
            }
            try {
                // The queue is unbounded, so put does not wait for space.
                taskQueue.put(task);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public int pendingCount() {
        // Counts waiting tasks only; the active task is not included.
        return taskQueue.size() + pendingTasks.size();
    }

    public void pause() {
        synchronized (finishListener) {
            if (paused) {
                FileDownloadLogger.warn(this, "require pause this queue(remain %d), "
                        + "but it has already been paused", taskQueue.size());
                return;
            }

            paused = true;

            // Queued tasks move to pendingTasks so a later take finds nothing until resume.
            taskQueue.drainTo(pendingTasks);

            if (activeTask != null) {
                // 这里需要反注册 finish listener
                activeTask.removeFinishListener(finishListener);
                // With the listener detached first, a finish callback caused by this pause does
                // not reach the manager, so activeTask stays set for resume to restart.
                activeTask.pause();
            }
        }
    }

    public int getActiveTaskId() {
        return activeTask != null ? activeTask.getId() : NO_TASK_ID;
    }

    public void resume() {
        synchronized (finishListener) {
            if (!paused) {
                FileDownloadLogger.warn(this, "require resume this queue(remain %d), "
                        + "but it is still running", taskQueue.size());
                return;
            }

            paused = false;

            if (activeTask == null) {
                // 因为有可能 queue 是 pause 状态, 接着 active task 执行完成. 所以这里需要触发一次
                // handler 去执行接下来的任务.
                postStartMessage();
            } else {
                activeTask.setFinishListener(finishListener);
                // The still-set active task is restarted with the listener attached again.
                activeTask.start();
            }

            // Re-adding after posting the start message still works, because take on the handler
            // thread waits until these tasks arrive.
            taskQueue.addAll(pendingTasks);
            pendingTasks.clear();
        }
    }


    /**
     * 注意: 这里通过弱引用持有 SerialDownloadManager
     */
    public static class WeakFinishListener implements DownloadTask.FinishListener {

        private final WeakReference<SerialDownloadManager> ref;

        public WeakFinishListener(
                final WeakReference<SerialDownloadManager> ref) {
            this.ref = ref;
        }

        @Override
        public synchronized void onFinished(DownloadTask task) {
            // Removing itself first means a task started again needs the listener set anew, as
            // resume and StartCallback do.
            task.removeFinishListener(this);

            if (ref == null) {
                return;
            }
            final SerialDownloadManager o = ref.get();
            if (o == null) {
                return;
            }

            o.activeTask = null;

            if (o.paused) {
                return;
            }

            scheduleNext(o);
        }
    }

    private static void scheduleNext(final SerialDownloadManager o) {
        o.postStartMessage();
    }


    public class StartCallback implements Handler.Callback {
        private StartCallback() {
        }

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_START_NEXT) {
                try {
                    if (!paused && activeTask == null) {
                        // take blocks this thread until a task is available; paused and activeTask
                        // are checked only before waiting.
                        activeTask = taskQueue.take();
                        activeTask.setFinishListener(finishListener).start();
                    }
                } catch (InterruptedException e) {
                    // no-op.
                }
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    }
}
