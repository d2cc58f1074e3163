/*
 * Reads and builds IEEE 754 doubles through their sign, exponent and mantissa bit fields.
 * bigIntegerToDouble assembles a correctly rounded double from a BigInteger's top bits, and the
 * other methods test or reshape the fields of an existing double.
 */
package unnamed;

import com.google.common.base.Preconditions;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.annotations.VisibleForTesting;

import java.math.BigInteger;

/**
 * 对 IEEE 754 double 的位级操作工具。
 */
@GwtIncompatible
public final class DoubleBits {
    private DoubleBits() {
    }

    public static final long MANTISSA_MASK = 0x000fffffffffffffL;
    public static final long EXPONENT_MASK = 0x7ff0000000000000L;
    public static final long SIGN_MASK = 0x8000000000000000L;
    public static final int SIGNIFICAND_BITS = 52;
    public static final long IMPLICIT_BIT = 1L << SIGNIFICAND_BITS;
    public static final int EXPONENT_BIAS = 1023;

    @VisibleForTesting
    public static final long ONE_BITS = 0x3ff0000000000000L;

    /**
     * 将 BigInteger 转换为最接近的 double 值（向偶数舍入）。
     */
    public static double bigIntegerToDouble(BigInteger x) {
        BigInteger absX = x.abs();
        // This is floor(log2 |x|); for example, 2^70 gives 70.
        int exponent = absX.bitLength() - 1;

        // 小于 2^63 的值可由 long 直接转换
        if (exponent < Long.SIZE - 1) {
            // Below 2^63 the long is exact, and the long-to-double conversion already rounds to
            // nearest even.
            return x.longValue();
        }

        // Exponent > 1023 means the value will overflow.
        if (exponent > EXPONENT_BIAS) {
            return (x.signum() * Double.POSITIVE_INFINITY);
        }
        // 保留 53 位有效数字和 1 位舍入位
        long currentLong = absX.shiftRight(exponent - SIGNIFICAND_BITS - 1).longValue();
        // 去掉隐含位，取出尾数
        long m = currentLong >> 1 & MANTISSA_MASK;
        // 舍入位为 1 时才可能进位
        boolean roundingBit = (currentLong & 0x1) != 0;
        boolean roundUp;
        if (!roundingBit) {
            roundUp = false;
        } else if ((m & 0x1) != 0) {
            roundUp = true;
        } else {
            // 剩下的最小 bit 是否在低位设置
            int lowestSetBit = absX.getLowestSetBit();
            // Example: x = 2^64 + 2^11 has exponent 64 and shift 11, so currentLong = 2^53 + 1, m
            // = 0 and the rounding bit is 1. The lowest set bit is 11, not below 11, so this exact
            // tie stays even. Adding 1 to x sets bit 0, so it rounds up to m = 1.
            roundUp = lowestSetBit < (exponent - SIGNIFICAND_BITS - 1) ? true : false;
        }
        if (roundUp) {
            m++;
        }
        // 组合符号、指数和尾数；尾数进位溢出时会进到指数
        long signBit = x.signum() & SIGN_MASK;

        // A signum of -1 is all ones, so the AND keeps the sign bit; a signum of 1 gives 0. When m
        // carries to 2^52, the addition bumps the exponent field by one.
        return Double.longBitsToDouble(signBit | ((((long) (exponent + EXPONENT_BIAS)) << SIGNIFICAND_BITS) + m));
    }

    /**
     * 正数原样返回，否则返回 0.0；{@code value} 为 NaN 时抛出异常。
     */
    public static double nonNegative(double value) {
        // NaN throws IllegalArgumentException; zero, -0.0 and every negative value become 0.0.
        Preconditions.checkArgument(!Double.isNaN(value));
        if (value > 0) {
            return value;
        } else {
            return 0.0;
        }
    }

    /**
     * 取回一个有限 double 值的有效数字位（规格化数带上隐含位）。
     */
    public static long getSignificandBits(double x) {
        Preconditions.checkArgument(isFinite(x), "not a normal value");
        int exponent = Math.getExponent(x);
        long bits = Double.doubleToRawLongBits(x);
        bits &= MANTISSA_MASK;
        // Subnormals report exponent -1023 and have no implicit bit, so their mantissa is shifted
        // left by one instead.
        return (exponent == Double.MIN_EXPONENT - 1) ? bits << 1 : bits | IMPLICIT_BIT;
    }

    public static boolean isFinite(double x) {
        // getExponent gives MAX_EXPONENT + 1 for NaN and infinity, so both count as not finite.
        return Math.getExponent(x) <= Double.MAX_EXPONENT;
    }

    /**
     * 返回小于 {@code value} 的最大 double 值。
     */
    public static double nextDown(double value) {
        // Negating, stepping up, and negating back gives the next value toward negative infinity.
        return -Math.nextUp(-value);
    }

    public static boolean isNormal(double d) {
        // Zero and subnormals give MIN_EXPONENT - 1, so they fail this test.
        return Math.getExponent(d) >= Double.MIN_EXPONENT;
    }

    public static double scaleToOne(double d) {
        // Keeps the mantissa and sets the sign to positive and the exponent to 0, giving a value
        // in [1, 2); for example, 6.0 = 1.5 × 2^2 becomes 1.5.
        return Double
                .longBitsToDouble(Double.doubleToRawLongBits(d) & MANTISSA_MASK | ONE_BITS);
    }
}
