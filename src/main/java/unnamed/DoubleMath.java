/*
 * Static double-precision helpers: factorial from a table of every sixteenth factorial,
 * tolerance-based comparison, binary logarithms, running means and rounding under a RoundingMode.
 * roundToDouble is the shared core: the int, long and BigInteger conversions call it, check the
 * range, then let a truncating cast finish the rounding. Exponent and significand bits are read
 * through DoubleBits.
 */
package unnamed;

import com.google.common.base.Preconditions;

import com.google.common.annotations.GwtCompatible;
import com.google.common.annotations.GwtIncompatible;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.Iterator;

@GwtCompatible(emulated = true)
public final class DoubleMath {
    /**
     * Largest n whose factorial is finite as a double; factorial returns infinity above it.
     */
    @VisibleForTesting
    public static final int MAX_FACTORIAL = 170;

    private static final double LN_2 = Math.log(2.0d);
    private static final double MAX_INT_AS_DOUBLE = 2.147483647E9d;
    /**
     * This double equals 2^63, one past Long.MAX_VALUE, and the negative constant equals -2^63;
     * the long checks use them as bounds.
     */
    private static final double MAX_LONG_AS_DOUBLE = 9.223372036854776E18d;
    private static final double MIN_INT_AS_DOUBLE = -2.147483648E9d;
    private static final double MIN_LONG_AS_DOUBLE = -9.223372036854776E18d;

    // 0!, 16!, 32!, ... 160!
    @VisibleForTesting
    public static final double[] SIXTEENTH_FACTORIALS = new double[]{1.0d, 2.0922789888E13d, 2.631308369336935E35d, 1.2413915592536073E61d, 1.2688693218588417E89d, 7.156945704626381E118d, 9.916779348709496E149d, 1.974506857221074E182d, 3.856204823625804E215d, 5.5502938327393044E249d, 4.7147236359920616E284d};

    @GwtIncompatible
    @CanIgnoreReturnValue
    private static double checkFinite(double arg) {
        // Throws IllegalArgumentException when DoubleBits.isFinite is false, and returns arg so
        // the check can sit inside an expression.
        Preconditions.checkArgument(DoubleBits.isFinite(arg));
        return arg;
    }

    public static double factorial(int n) {
        MathChecks.checkNonNegativeInt("n", n);
        if (n > 170) {
            return Double.POSITIVE_INFINITY;
        }
        double invFactorial = 1.0d;
        // n & -16 clears the low four bits, so the loop multiplies only the numbers above the
        // nearest multiple of 16: for n = 20 it multiplies 17·18·19·20, then the return scales
        // that by the table entry for 16!.
        for (int k = n & -16; k + 1 <= n; k++) {
            invFactorial *= (double) (k + 1);
        }
        return SIXTEENTH_FACTORIALS[n >> 4] * invFactorial;
    }

    public static int compareFuzzy(double a, double b, double tolerance) {
        if (fuzzyEquals(a, b, tolerance)) {
            return 0;
        }
        if (a < b) {
            return -1;
        }
        if (a > b) {
            return 1;
        }
        // Reached only when a NaN is involved and fuzzyEquals failed; Booleans.compare puts NaN
        // above every non-NaN value.
        return Booleans.compare(Double.isNaN(a), Double.isNaN(b));
    }

    public static boolean fuzzyEquals(double a, double b, double tolerance) {
        MathChecks.checkNonNegative("tolerance", tolerance);
        // copySign(a - b, 1.0) is |a - b|; the a == b test catches equal infinities, whose
        // difference is NaN, and two NaNs count as equal.
        return Math.copySign(a - b, 1.0d) <= tolerance || a == b || (Double.isNaN(a) && Double.isNaN(b));
    }

    @GwtIncompatible
    public static boolean isPowerOfTwo(double x) {
        if (x <= 0.0d || !DoubleBits.isFinite(x)) {
            return false;
        }
        long significand = DoubleBits.getSignificandBits(x);
        // True when the significand bits from DoubleBits have at most one bit set; zero,
        // negatives, infinities and NaN are rejected first.
        return (significand & (significand - 1)) == 0;
    }

    public static double log2(double x) {
        // Divides the natural log by ln 2 instead of reading the exponent bits as log2Round does,
        // so the result carries rounding error; negative x gives NaN and zero gives negative
        // infinity.
        return Math.log(x) / LN_2;
    }

    @GwtIncompatible
    public static int log2Round(double x, RoundingMode mode) {
        Preconditions.checkArgument(x > 0.0d && DoubleBits.isFinite(x), "x must be positive and finite");
        int exponent = Math.getExponent(x);
        if (DoubleBits.isNormal(x)) {
            boolean increment;
            switch (mode) {
                case HALF_EVEN:
                case HALF_UP:
                case HALF_DOWN:
                    double xScaled = DoubleBits.scaleToOne(x);
                    // For a positive scaled value s, s*s > 2 means s > √2, the point where log2 of
                    // s passes one half.
                    increment = xScaled * xScaled > 2.0d;
                    break;
                case UNNECESSARY:
                    MathChecks.checkRoundingUnnecessary(isPowerOfTwo(x));
                    increment = false;
                    break;
                case FLOOR:
                    increment = false;
                    break;
                case CEILING:
                    increment = !isPowerOfTwo(x);
                    break;
                case DOWN:
                    // Below 1 the exponent is negative, so toward zero means up: x = 0.3 has
                    // exponent -2 and yields -1.
                    increment = exponent < 0 && !isPowerOfTwo(x);
                    break;
                case UP:
                    // From 1 upward, away from zero means up: x = 3 has exponent 1 and yields 2.
                    increment = exponent >= 0 && !isPowerOfTwo(x);
                    break;
                default:
                    throw new AssertionError();
            }
            return increment ? exponent + 1 : exponent;
        }
        // Subnormal input: the exact multiplication by 2^52 makes every subnormal normal, and
        // subtracting 52 undoes the scaling.
        return log2Round(4.503599627370496E15d * x, mode) - 52;
    }

    @Deprecated
    @GwtIncompatible
    public static double mean(Iterable<? extends Number> values) {
        return mean(values.iterator());
    }

    @Deprecated
    @GwtIncompatible
    public static double mean(Iterator<? extends Number> values) {
        // Running mean: each step moves the mean by (value - mean) / count instead of summing, so
        // for 2, 4, 9 it goes 2, 3, 5.
        Preconditions.checkArgument(values.hasNext(), "Cannot take mean of 0 values");
        double mean = checkFinite(values.next().doubleValue());
        long count = 1;
        while (values.hasNext()) {
            double value = checkFinite(values.next().doubleValue());
            count++;
            mean += (value - mean) / ((double) count);
        }
        return mean;
    }

    @Deprecated
    @GwtIncompatible
    public static double mean(double... values) {
        Preconditions.checkArgument(values.length > 0, "Cannot take mean of 0 values");
        double mean = checkFinite(values[0]);
        long count = 1;
        for (int index = 1; index < values.length; index++) {
            checkFinite(values[index]);
            count++;
            mean += (values[index] - mean) / ((double) count);
        }
        return mean;
    }

    @Deprecated
    public static double mean(int... values) {
        Preconditions.checkArgument(values.length > 0, "Cannot take mean of 0 values");
        // count holds the sum in a long, which cannot overflow: at most 2^31 elements of magnitude
        // at most 2^31 total at most 2^62.
        long count = 0;
        for (int value : values) {
            count += (long) value;
        }
        return ((double) count) / ((double) values.length);
    }

    @Deprecated
    public static double mean(long... values) {
        Preconditions.checkArgument(values.length > 0, "Cannot take mean of 0 values");
        // Same running mean with no finite check, since longs are always finite; values above 2^53
        // lose precision in the cast.
        double mean = (double) values[0];
        long count = 1;
        for (int index = 1; index < values.length; index++) {
            count++;
            mean += (((double) values[index]) - mean) / ((double) count);
        }
        return mean;
    }

    @GwtIncompatible
    public static double roundToDouble(double x, RoundingMode mode) {
        // The result is not always an integer: for DOWN, HALF_DOWN ties, FLOOR on positives and
        // CEILING on negatives, x comes back as is, and the truncating casts in roundToInt,
        // roundToLong and roundToBigInteger finish the rounding.
        if (DoubleBits.isFinite(x)) {
            double roundFloor;
            switch (mode) {
                case HALF_EVEN:
                    return Math.rint(x);
                case HALF_UP:
                    roundFloor = Math.rint(x);
                    if (Math.abs(x - roundFloor) != 0.5d) {
                        return roundFloor;
                    }
                    // rint breaks ties to even, so a tie is instead moved half a unit away from
                    // zero: 2.5 becomes 3.0 and -2.5 becomes -3.0.
                    return x + Math.copySign(0.5d, x);
                case HALF_DOWN:
                    roundFloor = Math.rint(x);
                    if (Math.abs(x - roundFloor) != 0.5d) {
                        return roundFloor;
                    }
                    return x;
                case UNNECESSARY:
                    MathChecks.checkRoundingUnnecessary(isMathematicalInteger(x));
                    return x;
                case FLOOR:
                    // Every double of magnitude 2^52 or more is an integer, so this long cast only
                    // sees values well inside long range; -2.5 truncates to -2 and becomes -3.
                    return x >= 0.0d || isMathematicalInteger(x) ? x : ((double) ((long) x)) - 1.0d;
                case CEILING:
                    return x <= 0.0d || isMathematicalInteger(x) ? x : ((double) ((long) x)) + 1.0d;
                case DOWN:
                    return x;
                case UP:
                    if (isMathematicalInteger(x)) {
                        return x;
                    }
                    // Truncate, then step one away from zero: 2.3 gives 3.0 and -2.3 gives -3.0.
                    return (double) ((long) x + (x > 0.0d ? 1 : -1));
                default:
                    throw new AssertionError();
            }
        }
        throw new ArithmeticException("input is infinite or NaN");
    }

    @GwtIncompatible
    public static boolean isMathematicalInteger(double x) {
        // Compares the significand bits after the leading one, 52 minus its trailing zeros, with
        // the exponent: 2.5, binary 1.01 times 2^1, needs 2 such bits but has exponent 1, so it is
        // not integral. Zero is tested separately because its exponent is -1023.
        return DoubleBits.isFinite(x) && (x == 0.0d || ((long) (52 - Long.numberOfTrailingZeros(DoubleBits.getSignificandBits(x)))) <= ((long) Math.getExponent(x)));
    }

    @GwtIncompatible
    public static BigInteger roundToBigInteger(double x, RoundingMode mode) {
        x = roundToDouble(x, mode);
        if ((x < MAX_LONG_AS_DOUBLE) & (MIN_LONG_AS_DOUBLE - x < 1.0d)) {
            return BigInteger.valueOf((long) x);
        }
        int exponent = Math.getExponent(x);
        // Here |x| is at least 2^63 and so integral; it is rebuilt as the significand shifted left
        // by exponent - 52, with the sign restored afterwards.
        BigInteger result = BigInteger.valueOf(DoubleBits.getSignificandBits(x)).shiftLeft(exponent - 52);
        return x < 0.0d ? result.negate() : result;
    }

    @GwtIncompatible
    public static int roundToInt(double x, RoundingMode mode) {
        double rounded = roundToDouble(x, mode);
        // Both bounds are exclusive and lie one past the int range, so any passing value truncates
        // into int range: -2147483648.5 passes and casts to Integer.MIN_VALUE.
        MathChecks.checkInRoundingRange((rounded < 2.147483648E9d) & (rounded > -2.147483649E9d), x, mode);
        return (int) rounded;
    }

    @GwtIncompatible
    public static long roundToLong(double x, RoundingMode mode) {
        double rounded = roundToDouble(x, mode);
        MathChecks.checkInRoundingRange((MIN_LONG_AS_DOUBLE - rounded < 1.0d) & (rounded < MAX_LONG_AS_DOUBLE), x, mode);
        return (long) rounded;
    }

    private DoubleMath() {
    }
}
