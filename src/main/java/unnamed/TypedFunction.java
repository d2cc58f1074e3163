package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.function.Function;

/**
 * A {@link Function} whose result may be ignored by callers.
 */
@FunctionalInterface
@GwtCompatible
public interface TypedFunction<F, T> extends Function<F, T> {
  /**
   * Returns the result of applying this function to {@code input}.
   */
  @CanIgnoreReturnValue
  @Override
  T apply(F input);

  @Override
  boolean equals(Object object);
}
