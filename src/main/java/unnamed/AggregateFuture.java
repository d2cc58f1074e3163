/*
 * Combines input futures into one result. init hands over a RunningState, which attaches a
 * listener to every input via directExecutor; each finished input lowers an atomic counter, and
 * whichever listener takes it to zero calls handleAllCompleted. With allMustSucceed each input is
 * examined as it finishes; otherwise all values are collected in one pass after the last one.
 * afterDone drops the state and, on cancellation, cancels the inputs.
 */
package unnamed;

import com.google.common.collect.ImmutableCollection;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.Uninterruptibles;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A future made from several input futures: its running state ({@link RunningState}) hears each input finish, hands the
 * values to the subclass, and completes this future when all have finished (or fails it on the first failure when
 * all must succeed).
 */
public abstract class AggregateFuture<V, C> extends ChainableFutureBase<C> {

    private RunningState runningState;

    /** Starts listening to the inputs of the given running state. */
    final void init(RunningState state) {
        runningState = state;
        // With directExecutor, listeners of inputs that have already finished run inside this
        // call, so this future may complete before init returns.
        state.init();
    }

    /** Completes this future with the combined value. */
    final boolean completeWith(C value) {
        return set(value);
    }

    @Override
    protected void afterDone() {
        RunningState state = runningState;
        if (state != null && isCancelled()) {
            // Read before releaseResourcesAfterFailure nulls it, or the inputs could no longer be
            // cancelled; they get this future's own interrupt choice.
            ImmutableCollection<? extends FutureBase<? extends V>> futures = state.futures;
            state.releaseResourcesAfterFailure();
            if (futures != null) {
                boolean interrupt = wasInterrupted();
                for (FutureBase<? extends V> future : futures) {
                    future.cancel(interrupt);
                }
            }
        }
        runningState = null;
    }

    /** Follows the inputs: counts those still running and collects their values. */
    public abstract class RunningState implements Runnable {
        private ImmutableCollection<? extends FutureBase<? extends V>> futures;
        private final boolean allMustSucceed;
        private final boolean collectsValues;
        private final AtomicInteger remaining;

        public RunningState(ImmutableCollection<? extends FutureBase<? extends V>> futures, boolean allMustSucceed,
                            boolean collectsValues) {
            this.futures = futures;
            this.allMustSucceed = allMustSucceed;
            this.collectsValues = collectsValues;
            // Starts at the input count; with three inputs, the third to finish takes it from 1 to
            // 0, and only that call goes on.
            this.remaining = new AtomicInteger(futures.size());
        }

        @Override
        public final void run() {
            decrementCountAndMaybeComplete();
        }

        private void init() {
            // No listener would ever fire, so completion is triggered here.
            if (futures.isEmpty()) {
                handleAllCompleted();
                return;
            }
            if (allMustSucceed) {
                int i = 0;
                for (final FutureBase<? extends V> future : futures) {
                    final int index = i++;
                    future.addListener(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                handleOneInputDone(index, future);
                            } finally {
                                // In finally so the count still drops when handling throws;
                                // otherwise the future could never complete.
                                decrementCountAndMaybeComplete();
                            }
                        }
                    }, MoreExecutors.directExecutor());
                }
            } else {
                for (FutureBase<? extends V> future : futures) {
                    // Here the listener only counts; values are read later, all at once, in
                    // decrementCountAndMaybeComplete.
                    future.addListener(this, MoreExecutors.directExecutor());
                }
            }
        }

        private void handleOneInputDone(int index, FutureBase<? extends V> future) {
            if (!allMustSucceed && isDone()) {
                return;
            }
            if (future.isCancelled()) {
                if (allMustSucceed) {
                    // A cancelled input cancels the whole result, without interrupting; in the
                    // other mode it is left out.
                    cancel(false);
                }
                return;
            }
            try {
                V value = Uninterruptibles.getUninterruptibly(future);
                if (collectsValues) {
                    collectOneValue(allMustSucceed, index, value);
                }
            } catch (ExecutionException e) {
                // ExecutionException is unwrapped to the input's own failure; any other throwable,
                // such as one from collectOneValue, is handled as it is.
                handleException(e.getCause());
            } catch (Throwable t) {
                handleException(t);
            }
        }

        private void handleException(Throwable throwable) {
            // Failures count only when all must succeed; only the call whose setException returns
            // true releases the resources.
            if (allMustSucceed && setException(throwable)) {
                releaseResourcesAfterFailure();
            }
        }

        private void decrementCountAndMaybeComplete() {
            if (remaining.decrementAndGet() != 0) {
                return;
            }
            ImmutableCollection<? extends FutureBase<? extends V>> inputs = futures;
            // futures is null after a release; with allMustSucceed each input was already handled
            // by its own listener.
            if (inputs != null && !allMustSucceed && collectsValues) {
                int i = 0;
                for (FutureBase<? extends V> future : inputs) {
                    handleOneInputDone(i++, future);
                }
            }
            // Skipped when a failure or cancellation has already finished this future.
            if (!isDone()) {
                handleAllCompleted();
            }
        }

        /** Takes the value of the input at {@code index}. */
        public abstract void collectOneValue(boolean allMustSucceed, int index, V value);

        /** Called once every input has finished: completes the future. */
        public abstract void handleAllCompleted();

        /** Lets go of what the state holds, once this future has failed or been cancelled. */
        public void releaseResourcesAfterFailure() {
            futures = null;
        }
    }
}
