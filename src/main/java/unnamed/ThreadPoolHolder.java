/*
 * Lazily built singleton that owns one ManagedExecutor sized from the CPU core count, and that
 * executor creates its ThreadPoolExecutor only on the first execute. Threads come from a shared
 * factory that numbers them from 1. When all threads are busy and 128 tasks are already queued,
 * the oldest queued task is dropped.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.xmiles.sceneadsdk.base.utils.device.Machine;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池管理类
 */

public class ThreadPoolHolder {

    /**
     * volatile so that the double-checked getInstance publishes a fully constructed instance.
     */
    private volatile static ThreadPoolHolder instance;
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger mCounter = new AtomicInteger(1);

        @Override
        public Thread newThread(@NonNull Runnable r) {
            // The counter starts at 1, so threads get a fixed prefix followed by 1, 2, 3 and so
            // on.
            return new Thread(r, StringLookup.decodeText("") + mCounter.getAndIncrement());
        }
    };


    /**
     * Zero-length array used only as the monitor guarding executor creation.
     */
    private final Byte[] lock = new Byte[0];
    private volatile ManagedExecutor executor;

    private ThreadPoolHolder() {

    }

    public static ThreadFactory getThreadFactory() {
        return threadFactory;
    }

    public static ThreadPoolHolder getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolHolder.class) {
                if (instance == null) {
                    instance = new ThreadPoolHolder();
                }
            }
        }
        return instance;
    }

    public ManagedExecutor getExecutor() {
        // 双层检查避免了每次检查都加锁，节约了性能
        if (executor == null) {
            synchronized (lock) {
                if (executor == null) {
                    // With 4 cores this gives 5 core threads, up to 9 threads, and idle extra
                    // threads kept for 30000 ms.
                    int cpuCount = Machine.getNumberOfCPUCores();
                    // 线程池中的线程是按需创建的
                    executor = new ManagedExecutor(
                            // 核心线程数
                            cpuCount + 1,
                            // 最大线程池数
                            cpuCount * 2 + 1,
                            // 最大保持存活时间
                            30000
                    );
                }
            }
        }

        return executor;
    }

    public static class ManagedExecutor {
        // 核心工作线程数
        private int corePoolSize;
        // 最大工作线程数
        private int maximumPoolSize ;
        // 线程最大空闲时间
        private long keepAliveTime;
        private volatile ThreadPoolExecutor pool;

        public ManagedExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
            this.corePoolSize = corePoolSize;
            this.maximumPoolSize = maximumPoolSize;
            this.keepAliveTime = keepAliveTime;
        }

        /**
         * Only a task still waiting in the queue can be removed; a task that is already running is
         * unaffected.
         */
        public synchronized void remove(Runnable task) {
            if (task == null) {
                return;
            }
            if (pool != null && !pool.isShutdown() && !pool.isTerminated()) {
                pool.remove(task);
            }
        }

        public synchronized void execute(Runnable task) {
            // The pool adds threads beyond the core count only once the 128-slot queue is full;
            // past the maximum, the oldest queued task is discarded to admit the new one.
            if (pool == null) {
                //线程数任务数超过后在阻塞队列中等待
                pool = new ThreadPoolExecutor(corePoolSize,
                        maximumPoolSize,
                        keepAliveTime,
                        TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<Runnable>(128),
                        getThreadFactory(),
                        // 队列满时丢弃队列中最旧的任务
                        new ThreadPoolExecutor.DiscardOldestPolicy());
            }
            pool.execute(task);
        }
    }
}
