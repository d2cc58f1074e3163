/*
 * Tells whether a throwable is an instance of the given type; a null throwable gives false.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;

@GwtCompatible(emulated = true)
public final class ThrowableUtils {
    private ThrowableUtils() {
    }

    public static boolean isInstanceOf(Throwable e, Class<? extends Throwable> exceptionType) {
        return exceptionType.isInstance(e);
    }
}
