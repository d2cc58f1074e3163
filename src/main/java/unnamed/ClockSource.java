/*
 * Thin wrappers over System.nanoTime and a four-significant-digit number formatter for timing
 * output.
 */
package unnamed;

import java.util.Locale;

/**
 * The platform's clock and number formatting for the timing helpers.
 */
public final class ClockSource {

    private ClockSource() {
    }

    /** The system's monotonic clock, in nanoseconds. */
    public static long nanoTime() {
        return System.nanoTime();
    }

    /** The value with four significant digits, in the root locale ({@code 1.234}, {@code 12.35}). */
    public static String formatCompact4Digits(double value) {
        // Locale.ROOT keeps a dot as the decimal mark; from 10000 up, %g switches to exponent
        // form, so 123456.0 gives 1.235e+05.
        return String.format(Locale.ROOT, "%.4g", value);
    }
}
