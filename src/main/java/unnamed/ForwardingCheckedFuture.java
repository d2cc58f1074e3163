/*
 * Abstract future whose checked get methods pass straight through to the future returned by
 * delegate(), so results and exceptions come from that delegate unchanged. The nested subclass
 * fixes the delegate at construction, so an instance only needs the delegate passed in.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtIncompatible;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * An {@link ExceptionalFuture} which forwards its checked gets to {@link #delegate()}.
 */
@Deprecated
@Beta
@GwtIncompatible
public abstract class ForwardingCheckedFuture<V, X extends Exception>
    extends AbstractFutureBase<V> implements ExceptionalFuture<V, X> {

  @CanIgnoreReturnValue
  @Override
  public V checkedGet() throws X {
    return delegate().checkedGet();
  }

  @CanIgnoreReturnValue
  @Override
  public V checkedGet(long timeout, TimeUnit unit) throws TimeoutException, X {
    return delegate().checkedGet(timeout, unit);
  }

  /**
   * Redeclared with the narrower ExceptionalFuture return type so that the checked gets above can
   * call checkedGet on it.
   */
  @Override
  public abstract ExceptionalFuture<V, X> delegate();

  /**
   * Forwards to a delegate passed in at construction.
   */
  @Deprecated
  @Beta
  public abstract static class SimpleForwardingCheckedFuture<V, X extends Exception>
      extends ForwardingCheckedFuture<V, X> {
    private final ExceptionalFuture<V, X> delegate;

    public SimpleForwardingCheckedFuture(ExceptionalFuture<V, X> delegate) {
      // The delegate goes through Checks.checkNotNull and is held in a final field, so it stays
      // the same for the object's life.
      this.delegate = Checks.checkNotNull(delegate);
    }

    @Override
    public final ExceptionalFuture<V, X> delegate() {
      return delegate;
    }
  }
}
