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
        return delegate().submit(command);
    }

    @Override
    public <T> FutureBase<T> submit(Runnable task, T result) {
        return delegate().submit(task, result);
    }

    @Override
    public <T> FutureBase<T> submit(Callable<T> task) {
        return delegate().submit(task);
    }

    @Override
    public abstract ListeningExecutor delegate();

}
