package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtIncompatible;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

@Deprecated
@Beta
@GwtIncompatible
public abstract class CheckedFutureBase<V, X extends Exception> extends AbstractFutureBase.FutureHandle<V> implements ExceptionalFuture<V, X> {
    /** Constructor for use by subclasses. */
    public CheckedFutureBase(FutureBase<V> delegate) {
        super(delegate);
    }

    @CanIgnoreReturnValue
    @Override
    public V checkedGet() throws X {
        try {
            return get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw wrapException(e);
        } catch (CancellationException e) {
            throw wrapException(e);
        } catch (ExecutionException e) {
            throw wrapException(e);
        }
    }

    @CanIgnoreReturnValue
    @Override
    public V checkedGet(long timeout, TimeUnit unit) throws TimeoutException, X {
        try {
            return get(timeout, unit);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw wrapException(e);
        } catch (CancellationException e) {
            throw wrapException(e);
        } catch (ExecutionException e) {
            throw wrapException(e);
        }
    }

    /**
     * Translates an {@link InterruptedException}, {@link CancellationException} or
     * {@link ExecutionException} thrown by {@code get} to an exception of type {@code X} to be
     * thrown by {@code checkedGet}.
     *
     * <p>If {@code e} is an {@code InterruptedException}, the calling {@code checkedGet} method has
     * already restored the interrupt.
     *
     * @param e the exception to translate
     * @return an instance of {@code X} to throw in place of {@code e}
     */
    public abstract X wrapException(Exception e);

}
