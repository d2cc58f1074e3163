/*
 * Forwards each submit call to the executor from delegate() and casts the result to FutureBase, so
 * the delegate must return FutureBase instances or a ClassCastException follows.
 */
package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.concurrent.Callable;

@CanIgnoreReturnValue
@GwtIncompatible
public abstract class ForwardingListeningExecutorService extends AbstractExecutorBase
        implements ListeningExecutor {

    @Override
    public FutureBase<?> submit(Runnable command) {
        return (FutureBase<?>) delegate().submit(command);
    }

    @Override
    public FutureBase submit(Runnable task, Object result) {
        return (FutureBase) delegate().submit(task, result);
    }

    @Override
    public FutureBase submit(Callable task) {
        return (FutureBase) delegate().submit(task);
    }

    /**
     * Supplied by subclasses and called anew on every submit.
     */
    @Override
    public abstract ListeningExecutor delegate();

}
