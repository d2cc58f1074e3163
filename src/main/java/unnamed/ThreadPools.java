/*
 * Creates ThreadPoolExecutors whose threads are named by NamedThreadFactory from a prefix. Fixed
 * pools use nThreads as both core and maximum size, take an unbounded or caller-supplied queue,
 * and let idle core threads exit after 15 seconds. The cached pool starts with no threads, grows
 * up to Integer.MAX_VALUE, and hands each task straight to a thread through a SynchronousQueue.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPools {

    private static final int KEEP_ALIVE_SECONDS = 15;

    public static ThreadPoolExecutor newFixedPool(int nThreads, String prefix) {
        return newPool(nThreads, new LinkedBlockingQueue<>(), prefix);
    }

    public static ThreadPoolExecutor newPool(int nThreads, LinkedBlockingQueue<Runnable> queue, String prefix) {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(nThreads, nThreads,
                KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, queue,
                new NamedThreadFactory(prefix));
        // Without this, the core threads of a fixed pool would never exit; with it, an idle pool
        // shrinks to zero threads.
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    static public ThreadPoolExecutor newCachedPool(String prefix) {
        return new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                new SynchronousQueue<>(),
                new NamedThreadFactory(prefix));
    }

    public static class NamedThreadFactory implements ThreadFactory {
        private static final AtomicInteger POOL_NUMBER = new AtomicInteger(1);
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final ThreadGroup group = Thread.currentThread().getThreadGroup();
        private final String namePrefix;

        public NamedThreadFactory(String prefix) {
            namePrefix = FileUtils2.buildThreadName(prefix);
        }

        @Override
        public Thread newThread(Runnable r) {
            // Names are namePrefix followed by 1, 2 and so on, counted separately for each
            // factory; a stack size of 0 tells the platform to ignore the parameter.
            Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
            // New threads inherit daemon status and priority from the creating thread, so both are
            // reset to keep pool threads non-daemon at normal priority.
            if (t.isDaemon())
                t.setDaemon(false);
            if (t.getPriority() != Thread.NORM_PRIORITY)
                t.setPriority(Thread.NORM_PRIORITY);
            return t;
        }
    }
}
