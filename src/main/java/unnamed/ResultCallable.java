package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;

/**
 * A callable interface that allows us to call {@link #call} that results in a {@link FutureBase}.
 *
 * @param <V> The type of value that {@link FutureBase} retrieved by {@link #call} returns
 */
@Beta
@FunctionalInterface
@GwtCompatible
public interface ResultCallable<V> {

  /** Computes a result. */
  FutureBase<V> call() throws Exception;
}
