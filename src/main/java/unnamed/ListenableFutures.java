/*
 * Wraps a plain Future so that listeners can be attached and run once it completes. fromFuture and
 * fromFutureExecutor return the argument unchanged when it already is a FutureBase, otherwise an
 * adapter that forwards to it. On the first addListener the adapter either runs the listeners at
 * once, if the future is done, or starts a single task on its executor that waits for completion
 * and then runs them.
 */
package unnamed;

import com.google.common.base.Preconditions;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtIncompatible;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 公共方法工具类
 * <p>常用的FutureBase方法</p>
 */
@Beta
@GwtIncompatible
public final class ListenableFutures {
    /*
     * Prevent instantiation.
     */
    private ListenableFutures() {}

    /**
     * 给定Future<V> 返回包装后的FutureBase<V>实例.
     *
     * 如果传递的future实例是FutureBase<V>类型，直接返回；如果传递的future实例是普通的Future<V>类型，执行包装转化工作;包装后的futureBase在添加监听器时，
     * 1. 监听器执行线程池由系统默认线程池提供
     * @param future 待扩展的java.util.concurrent.Future
     * @return FutureBase
     */
    public static <V> FutureBase<V> fromFuture(Future<V> future) {
        // The executor-less form uses the adapter's shared daemon pool for the waiting task.
        return future instanceof FutureBase ? (FutureBase) future : new ListenableFutureAdapter<V>(future);
    }

    /**
     * 给定Future<V> 返回包装后的FutureBase<V>实例.
     *
     * 如果传递的future实例是FutureBase<V>类型，直接返回；如果传递的future实例是普通的Future<V>类型，执行包装转化工作;包装后的futureBase在添加监听器时，
     * <p>1. 监听器执行线程池由listenerExecutor提供</p>
     * @param future 待扩展的java.util.concurrent.Future
     * @param listenerExecutor 添加到本FutureBase上的监听器的执行事件线程池
     * @return FutureBase
     */
    public static <V> FutureBase<V> fromFutureExecutor(Future<V> future, Executor listenerExecutor) {
        // The executor is checked even when future is already a FutureBase and is returned as is,
        // in which case the executor goes unused.
        Preconditions.checkNotNull(listenerExecutor);
        return future instanceof FutureBase ? (FutureBase) future : new ListenableFutureAdapter<V>(future, listenerExecutor);
    }

    /*-------------------------------------------------------------Adapter------------------------------------------*/

    /**
     * java.util.concurrent.Future适配器,主要是添加监听器
     */
    public static class ListenableFutureAdapter<V> extends ForwardingListenableFuture<V> implements FutureBase<V> {
        /**
         * Daemon threads keep waiting tasks from holding the JVM open at exit.
         */
        private static final ThreadFactory THREAD_FACTORY = new ThreadFactoryBuilder().setDaemon(true).setNameFormat("ListenableFutureAdapter-thread-%d")
                .build();
        /**
         * One cached pool shared by all adapters; each waiting adapter occupies one of its threads
         * until its future completes.
         */
        private static final Executor DEFAULT_EXECUTOR = Executors.newCachedThreadPool(THREAD_FACTORY);

        private final ExecutionList listeners = new ExecutionList();
        /**
         * Lets only the first addListener start the wait, so each adapter uses at most one waiting
         * task however many listeners are added.
         */
        private final AtomicBoolean listenerStarted = new AtomicBoolean(false);
        private final Future<V> delegateFuture;
        private final Executor listenerExecutor;

        public ListenableFutureAdapter(Future<V> delegate) {
            this(delegate, DEFAULT_EXECUTOR);
        }

        public ListenableFutureAdapter(Future<V> delegate, Executor listenerExecutor) {
            this.delegateFuture = Preconditions.checkNotNull(delegate);
            this.listenerExecutor = Preconditions.checkNotNull(listenerExecutor);
        }

        @Override
        public Future<V> delegate() {
            return delegateFuture;
        }

        @Override
        public void addListener(Runnable listener, Executor executor) {
            // Each listener is stored with its own executor; listenerExecutor only hosts the wait.
            listeners.add(listener, executor);
            // The listener is registered before this check, so it is in the list whichever branch
            // runs.
            if (listenerStarted.compareAndSet(false, true)) {
                if (delegateFuture.isDone()) {
                    // delegateFuture is already done, so we can execute listeners immediately.
                    listeners.execute();
                } else {
                    listenerExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Whatever the wait throws is swallowed, so listeners still run when
                            // the delegate fails or is cancelled.
                            try {
                                UninterruptibleWaits.getUninterruptibly(delegateFuture);
                            } catch (Throwable t) {
                            }

                            listeners.execute();
                        }
                    });
                }
            }
        }
    }
}
