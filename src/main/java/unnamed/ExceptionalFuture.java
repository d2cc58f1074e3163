package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A {@link FutureBase} whose get methods throw the checked exception type {@code X} on failure.
 *
 * @param <V> The result type returned by this future
 * @param <X> The type of exception that can be thrown from the {@code checkedGet()} methods
 */
@GwtCompatible
@Beta
@CanIgnoreReturnValue
@Deprecated
public interface ExceptionalFuture<V, X extends Exception> extends FutureBase<V> {

    /**
     * Waits for and returns the result of this future.
     *
     * @return the result of this future
     * @throws X if the computation failed
     */
    V checkedGet() throws X;

    /**
     * Waits at most the given time for the result of this future.
     *
     * @param timeout the maximum time to wait
     * @param unit    the unit of time for the timeout
     * @return the result of this future
     * @throws X                if the computation failed
     * @throws TimeoutException if the timeout expires
     */
    V checkedGet(long timeout, TimeUnit unit) throws TimeoutException, X;
}
