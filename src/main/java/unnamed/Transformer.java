/*
 * Maps a value to another value of the same type; callers may ignore the result.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtIncompatible;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

@Beta
@GwtIncompatible
public interface Transformer<E> {

    @CanIgnoreReturnValue
    E transform(E e);
}
