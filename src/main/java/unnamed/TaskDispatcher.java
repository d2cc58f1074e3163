/*
 * Routes DownloadListener tasks so that each one's onClear runs in one of three ways: at once on a
 * five-thread pool, on the main thread one message at a time, or in delayed batches. A
 * process-wide singleton owns a main-looper Handler, a queue of deferred tasks and one shared
 * dispatch list. dispatchPending moves up to sBatchPerDispatch tasks into the list and posts it
 * after sBatchLimit ms. Once the handler has run that batch, it clears the list and calls
 * dispatchPending again, so only one batch is in flight at a time.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;

public class TaskDispatcher {

    public static final int DEFAULT_POOL_SIZE = 5;
    public static final int MSG_EXECUTE = 1;
    public static final int MSG_EXECUTE_BATCH = 2;
    public static final int MAX_PENDING = 10;

    /**
     * Tasks that report isInterruptible have their onClear run on this fixed pool instead of the
     * main thread.
     */
    private static final Executor sBlockExecutor = ThreadPools.newFixedPool(DEFAULT_POOL_SIZE, "BlockCompleted");

    // delay in ms before a batch is dispatched; batching is off when not positive
    public static int sBatchLimit = MAX_PENDING;
    public static int sBatchPerDispatch = DEFAULT_POOL_SIZE;

    private final Object                        mLock         = new Object();

    private final Handler                       mHandler;
    private final ArrayList<DownloadListener> mDispatchList = new ArrayList<>();
    private final LinkedBlockingQueue<DownloadListener> mQueue;

    private static boolean executeIfReady(DownloadListener task) {
        // Returns true once the task has been handed to the pool. False leaves the task for the
        // caller to run.
        if (task.isInterruptible()) {
            sBlockExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    task.onClear();
                }
            });
            return true;
        }
        return false;
    }


    public static class MessageHandler implements Handler.Callback {
        private MessageHandler() {
        }

        /**
         * Each task is checked again here. One that became interruptible while waiting goes to the
         * pool; the rest run onClear on the main thread. Clearing the shared list afterwards is
         * what lets dispatchPending start the next batch.
         */
        private void runBatch(ArrayList<DownloadListener> list) {
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                DownloadListener task = (DownloadListener)iterator.next();
                if (!TaskDispatcher.tryExecute(task)) {
                    task.onClear();
                }
            }

            list.clear();
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Case 1 matches MSG_EXECUTE and runs a single task's onClear on the main thread.
                // Case 2 matches MSG_EXECUTE_BATCH.
                case 1:
                    ((DownloadListener)msg.obj).onClear();
                    break;
                case 2:
                    this.runBatch((ArrayList)msg.obj);
                    // The next batch is formed from whatever was queued while this one was
                    // waiting.
                    TaskDispatcher.triggerDispatch(TaskDispatcher.getInstance());
            }

            return true;
        }

    }

    private TaskDispatcher() {
        this.mHandler = new Handler(Looper.getMainLooper(), new MessageHandler());
        this.mQueue = new LinkedBlockingQueue<>();
    }

    public static boolean isBatchingEnabled() {
        return sBatchLimit > 0;
    }

    private void enqueueDeferred(DownloadListener task) {
        synchronized(this.mLock) {
            this.mQueue.offer(task);
        }

        this.dispatchPending();
    }

    private void postExecute(DownloadListener task) {
        this.mHandler.sendMessage(this.mHandler.obtainMessage(1, task));
    }

    private void dispatchPending() {
        // batchLimit stays 0 when batching is off, so the drained tasks are posted without delay.
        int batchLimit = 0;
        synchronized(this.mLock) {
            // A non-empty dispatch list means a batch is already posted. The new tasks stay queued
            // until that batch's follow-up call.
            if (!this.mDispatchList.isEmpty()) {
                return;
            }

            if (this.mQueue.isEmpty()) {
                return;
            }

            if (!isBatchingEnabled()) {
                this.mQueue.drainTo(this.mDispatchList);
            } else {
                batchLimit = sBatchLimit;
                // Example: with 12 queued tasks, 5 per dispatch and a 10 ms delay, 5 tasks move
                // now and run 10 ms later. The next 5 follow the same way, then the last 2.
                int max = Math.min(this.mQueue.size(), sBatchPerDispatch);

                for(int i = 0; i < max; ++i) {
                    this.mDispatchList.add(this.mQueue.remove());
                }
            }
        }

        // The message carries the list object itself, so runBatch works on and clears the same
        // list this method fills.
        this.mHandler.sendMessageDelayed(this.mHandler.obtainMessage(2, this.mDispatchList), (long) batchLimit);
    }

    public static final class InstanceHolder {
        private static final TaskDispatcher INSTANCE = new TaskDispatcher();
        private InstanceHolder() {
        }

        public static TaskDispatcher get() {
            return INSTANCE;
        }
    }

    public void submit(DownloadListener task, boolean isPrior) {
        // A task that is already running has onClear called at once, on the caller's thread.
        if (task.isRunning()) {
            task.onClear();
        } else if (!executeIfReady(task)) {
            // With batching off, tasks left in the queue are posted one by one before the new
            // task. Handler messages run in posting order, so they run in submission order and the
            // queue ends up empty.
            if (!isBatchingEnabled() && !this.mQueue.isEmpty()) {

                synchronized(this.mLock) {
                    if (!this.mQueue.isEmpty()) {
                        Iterator iterator = this.mQueue.iterator();

                        while(iterator.hasNext()) {
                            DownloadListener t = (DownloadListener)iterator.next();
                            this.postExecute(t);
                        }
                    }

                    this.mQueue.clear();
                }

            }

            // isPrior skips batching, and so does batching being off; either way the task is
            // posted as a single main-thread message.
            if (isBatchingEnabled() && !isPrior) {
                this.enqueueDeferred(task);
            } else {
                this.postExecute(task);
            }
        }

    }

    public static boolean tryExecute(DownloadListener task) {
        return executeIfReady(task);
    }

    public static void triggerDispatch(TaskDispatcher sDispatcher) {
        sDispatcher.dispatchPending();
    }

    public static TaskDispatcher getInstance() {
        return InstanceHolder.get();
    }

    public void execute(DownloadListener task) {
        // Same as submit with isPrior false, so the task is batched whenever batching is enabled.
        this.submit(task, false);
    }






}
