/*
 * Measures elapsed time in nanoseconds from a TimeSource across any number of start/stop runs.
 * elapsedNanos sums the finished runs, and while the watch runs the current run is added from
 * startTick, so elapsed, elapsedDuration and toString all read through currentElapsed. Calls to
 * start and stop must alternate: calling either twice in a row throws IllegalStateException
 * through Preconditions. reset zeroes the total and leaves the watch stopped.
 */
package unnamed;

import com.google.common.base.Preconditions;

import com.google.common.annotations.GwtCompatible;
import com.google.common.annotations.GwtIncompatible;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

@GwtCompatible(emulated = true)
public final class Stopwatch2 {
    private final TimeSource ticker;

    /**
     * startTick is meaningful only while isRunning is true, and elapsedNanos excludes the current
     * run.
     */
    private boolean isRunning;
    private long elapsedNanos;
    private long startTick;

    public Stopwatch2() {
        // The no-argument form uses the system time source.
        this.ticker = TimeSource.getSystem();
    }

    public static Stopwatch2 createUnstarted() {
        return new Stopwatch2();
    }

    public static Stopwatch2 createUnstarted(TimeSource timeSource) {
        return new Stopwatch2(timeSource);
    }

    public static Stopwatch2 createStarted() {
        return new Stopwatch2().start();
    }

    public static Stopwatch2 createStarted(TimeSource timeSource) {
        return new Stopwatch2(timeSource).start();
    }

    public boolean isRunning() {
        return isRunning;
    }

    @CanIgnoreReturnValue
    public Stopwatch2 start() {
        Preconditions.checkState(!isRunning, "This stopwatch is already running.");

        isRunning = true;
        startTick = ticker.read();

        return this;
    }

    @CanIgnoreReturnValue
    public Stopwatch2 stop() {
        // The tick is read before the state check, so the measured end lies as close as possible
        // to the call.
        long now = ticker.read();
        Preconditions.checkState(isRunning, "This stopwatch is already stopped.");

        isRunning = false;
        // Adds this run to the earlier ones: runs of 2 ms and 3 ms give 5 ms in total.
        elapsedNanos += now - startTick;
        return this;
    }

    @CanIgnoreReturnValue
    public Stopwatch2 reset() {
        // Also stops a running watch without recording its current run.
        elapsedNanos = 0;
        isRunning = false;

        return this;
    }

    private long currentElapsed() {
        return isRunning ? ticker.read() - startTick + elapsedNanos : elapsedNanos;
    }

    public long elapsed(TimeUnit desiredUnit) {
        // TimeUnit.convert truncates: 1,999,999 ns requested in MILLISECONDS gives 1.
        return desiredUnit.convert(currentElapsed(), TimeUnit.NANOSECONDS);
    }

    @GwtIncompatible
    public Duration elapsedDuration() {
        return Duration.ofNanos(currentElapsed());
    }

    @Override
    public String toString() {
        long nanos = currentElapsed();

        // For 90,000,000,000 ns, chooseUnit gives MINUTES, the value becomes 90e9 / 60e9 = 1.5,
        // and the suffix is "min".
        TimeUnit unit = chooseUnit(nanos);
        double value = (double) nanos / TimeUnit.NANOSECONDS.convert(1, unit);
        return ClockSource.formatCompact4Digits(value) + " " + unitSuffix(unit);
    }

    /**
     * Checks units from days downward and picks the first one that holds at least one whole unit;
     * zero nanoseconds falls through to NANOSECONDS.
     */
    private static TimeUnit chooseUnit(long nanos) {
        if (TimeUnit.DAYS.convert(nanos, TimeUnit.NANOSECONDS) > 0) {
            return TimeUnit.DAYS;
        }
        if (TimeUnit.HOURS.convert(nanos, TimeUnit.NANOSECONDS) > 0) {
            return TimeUnit.HOURS;
        }
        if (TimeUnit.MINUTES.convert(nanos, TimeUnit.NANOSECONDS) > 0) {
            return TimeUnit.MINUTES;
        }
        if (TimeUnit.SECONDS.convert(nanos, TimeUnit.NANOSECONDS) > 0) {
            return TimeUnit.SECONDS;
        }
        if (TimeUnit.MILLISECONDS.convert(nanos, TimeUnit.NANOSECONDS) > 0) {
            return TimeUnit.MILLISECONDS;
        }
        if (TimeUnit.MICROSECONDS.convert(nanos, TimeUnit.NANOSECONDS) > 0) {
            return TimeUnit.MICROSECONDS;
        }
        return TimeUnit.NANOSECONDS;
    }

    private static String unitSuffix(TimeUnit unit) {
        switch (unit) {
            case DAYS:
                return "d";
            case HOURS:
                return "h";
            case MINUTES:
                return "min";
            case SECONDS:
                return "s";
            case MILLISECONDS:
                return "ms";
            case MICROSECONDS:
                return "\u03bcs";
            case NANOSECONDS:
                return "ns";
            default:
                // Unreachable, since all seven TimeUnit constants are handled above.
                throw new AssertionError();
        }
    }

    public Stopwatch2(TimeSource timeSource) {
        // A null time source throws NullPointerException with the message "ticker".
        this.ticker = Preconditions.checkNotNull(timeSource, "ticker");
    }
}
