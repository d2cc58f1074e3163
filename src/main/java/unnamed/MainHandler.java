/*
 * Static helpers for moving work between threads: a lazily created main-thread Handler, one lazily
 * started background HandlerThread with its Handler, and a lazily built thread pool. The run
 * methods execute a task inline when the caller is already on the wanted kind of thread and post
 * it otherwise, while the post and delayed methods always queue. Every public method that takes a
 * task ignores null.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class MainHandler {

    // 主线程handler
    private static Handler mainHandler;

    // 后台线程
    private static HandlerThread backgroundThread;

    private static Handler backgroundHandler;

    private static ThreadPoolExecutor executor;

    private static ThreadPoolExecutor getExecutor() {
        if (executor == null) {
            synchronized (MainHandler.class) {
                if (executor == null) {
                    // Five core threads feed from an unbounded queue, so when all five are busy
                    // new tasks wait in the queue rather than starting extra threads.
                    executor = new ThreadPoolExecutor(5, 128, 30, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {

                        private final AtomicInteger threadCounter = new AtomicInteger(1);

                        @Override
                        public Thread newThread(Runnable r) {
                            // Each pool thread gets a shared prefix plus a counter starting at 1;
                            // for example, the third thread created ends in 3.
                            Thread thread = new Thread(r, StringLookup.decodeText("") + threadCounter.getAndIncrement());
                            return thread;
                        }
                    });
                }
            }
        }
        return executor;
    }

    public static void execute2(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        getExecutor().execute(runnable);
    }

    /**
     * 获取主线程handler
     */
    private static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * 获取后台线程handler
     */
    private static synchronized Handler getBackgroundHandler() {
        if (backgroundHandler == null) {
            backgroundThread = new HandlerThread(StringLookup.decodeText(""));

            // The thread has to be started before getLooper, which waits until the thread's Looper
            // exists.
            backgroundThread.start();

            backgroundHandler = new Handler(backgroundThread.getLooper());
        }

        return backgroundHandler;
    }

    /**
     * 判断是否是主线程
     *
     * @return 主线程返回 true , 后台线程返回 false
     */
    public static boolean isMainThread() {
        // On a thread without a Looper, myLooper returns null, so the result is false.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * 删除后台其等待执行的task
     *
     * @param action task
     */
    public static synchronized void removeBackgroundCallbacks(Runnable action) {
        if (action == null) {
            return;
        }
        // Removes only tasks still pending on the background Handler; work that ran inline or was
        // given to the pool is not affected.
        getBackgroundHandler().removeCallbacks(action);
    }

    /**
     * 删除主线程中等待执行的task
     *
     * @param action task
     */
    public static void removeMainCallbacks(Runnable action) {
        if (action == null) {
            return;
        }
        getMainHandler().removeCallbacks(action);
    }

    /**
     * 切换到主线程 执行runnable
     *
     * @param runnable runnable
     */
    public static void runOnMainThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // Inline execution means the task finishes before this method returns; from other threads
        // it runs later.
        if (isMainThread()) {
            // 当前已在主线程
            runnable.run();
        } else {
            // 切换到主线程
            getMainHandler().post(runnable);
        }
    }

    /**
     * 切换到主线程 执行runnable；alwaysPost 为 true 时即使已在主线程也排到主线程队列中执行
     *
     * @param runnable   runnable
     * @param alwaysPost 是否总是post到主线程队列
     */
    public static void runOnMainThread(Runnable runnable, boolean alwaysPost) {
        if (runnable == null) {
            return;
        }
        // Posting even from the main thread defers the task until the current message has
        // finished.
        if (alwaysPost) {
            getMainHandler().post(runnable);
        } else {
            runOnMainThread(runnable);
        }
    }

    /**
     * 在主线程 延迟delayMillis 后执行runnable
     *
     * @param runnable     runnable
     * @param delayMillis 延迟时间 单位:毫秒
     */
    public static void postMainDelayed(Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }
        getMainHandler().postDelayed(runnable, delayMillis);
    }

    /**
     * 切换到后台线程 执行runnable
     *
     * @param runnable runnable
     */
    public static void runOnBackgroundThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // Any non-main thread, including pool threads, runs the task directly, so it does not
        // necessarily run on the background HandlerThread.
        if (!isMainThread()) {
            // 已在后台不需要切换
            runnable.run();
        } else {
            // 切换到后台线程
            getBackgroundHandler().post(runnable);
        }
    }

    /**
     * 在后台线程 延迟delayMillis 后执行runnable
     *
     * @param runnable     runnable
     * @param delayMillis 延迟时间 单位:毫秒
     */
    public static void postBackgroundDelayed(Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }
        // Delayed tasks always go to the background HandlerThread, whatever the calling thread.
        getBackgroundHandler().postDelayed(runnable, delayMillis);
    }
}
