/*
 * Static guards that return the checked value or throw, with a message naming the role and the
 * value. For example, checkNonNegativeInt("n", -3) throws with "n (-3) must be >= 0".
 */
package unnamed;

import java.math.RoundingMode;

/**
 * The argument and result checks of {@link DoubleMath}: each throws the usual exception when its condition fails.
 */
final class MathChecks {

    private MathChecks() {
    }

    static int checkNonNegativeInt(String role, int x) {
        if (x < 0) {
            throw new IllegalArgumentException(role + " (" + x + ") must be >= 0");
        }
        return x;
    }

    static double checkNonNegative(String role, double x) {
        // Written as "not >= 0" so that NaN, for which every comparison is false, is refused along
        // with negatives. A plain x < 0 test would let NaN through.
        if (!(x >= 0)) {
            throw new IllegalArgumentException(role + " (" + x + ") must be >= 0");
        }
        return x;
    }

    /** Fails when rounding mode UNNECESSARY was asked for but the value had to be rounded. */
    static void checkRoundingUnnecessary(boolean condition) {
        if (!condition) {
            throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
        }
    }

    /** Fails when the rounded value does not fit the result type. */
    static void checkInRoundingRange(boolean condition, double input, RoundingMode mode) {
        if (!condition) {
            throw new ArithmeticException("rounded value is out of range for input " + input + " and rounding mode " + mode);
        }
    }
}
