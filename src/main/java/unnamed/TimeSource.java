/*
 * Abstract readable time source; getSystem returns one shared instance whose read returns
 * ClockSource.nanoTime, and other sources subclass read.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

@Beta
@GwtCompatible
public abstract class TimeSource {

    private static final TimeSource SYSTEM =
            new TimeSource() {
                @Override
                public long read() {
                    return ClockSource.nanoTime();
                }
            };

    public static TimeSource getSystem() {
        return SYSTEM;
    }

    /**
     * Marked so that discarding the returned value raises no static-analysis warning.
     */
    @CanIgnoreReturnValue
    public abstract long read();

}
