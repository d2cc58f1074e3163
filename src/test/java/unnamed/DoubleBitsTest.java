/*
 * Checks DoubleBits.bigIntegerToDouble on exact halfway cases, on overflow and on random values
 * compared with BigInteger.doubleValue. It then checks the helpers that read a double's
 * significand, scale a double and classify it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.math.BigInteger;
import java.util.Random;

/** DoubleBits turns big integers into the nearest double (ties to even) and reads the parts of a double's bits. */
public class DoubleBitsTest {

    @Test
    public void bigIntegersRoundToTheNearestDoubleTiesToEven() {
        BigInteger two53 = BigInteger.ONE.shiftLeft(53);
        BigInteger two64 = BigInteger.ONE.shiftLeft(64);
        // 2^64 + k * 2^11 sits exactly between two doubles (spaced 2^12 apart) when k is odd
        assertEquals(Math.pow(2, 64), DoubleBits.bigIntegerToDouble(two64.add(BigInteger.valueOf(2048))), 0);
        // 3 * 2048 lies halfway between 2^64 + 4096 and 2^64 + 8192; the tie goes to + 8192, whose
        // last significand bit is even.
        assertEquals(Math.pow(2, 64) + 8192, DoubleBits.bigIntegerToDouble(two64.add(BigInteger.valueOf(3 * 2048))), 0);
        // One past the halfway point of 2048 must round up to the next double, + 4096, and not to
        // even.
        assertEquals(Math.pow(2, 64) + 4096, DoubleBits.bigIntegerToDouble(two64.add(BigInteger.valueOf(2049))), 0);
        // Rounding works on the magnitude, so the negated value lands on the mirror image.
        assertEquals(-Math.pow(2, 64) - 8192,
                DoubleBits.bigIntegerToDouble(two64.add(BigInteger.valueOf(3 * 2048)).negate()), 0);
        // a round-up that carries into the exponent
        assertEquals(Math.pow(2, 66), DoubleBits.bigIntegerToDouble(BigInteger.ONE.shiftLeft(66).subtract(BigInteger.ONE)), 0);
        // 2^53 fits in the significand and converts with no rounding.
        assertEquals(two53.doubleValue(), DoubleBits.bigIntegerToDouble(two53), 0);
        // 2^1024 is past the largest finite double, so both signs overflow to infinity.
        assertEquals(Double.POSITIVE_INFINITY, DoubleBits.bigIntegerToDouble(BigInteger.ONE.shiftLeft(1024)), 0);
        assertEquals(Double.NEGATIVE_INFINITY, DoubleBits.bigIntegerToDouble(BigInteger.ONE.shiftLeft(1024).negate()), 0);

        // A fixed seed keeps the 2000 cases the same on every run; bit lengths from 1 to 1000
        // cover exact conversions, rounded ones and overflow.
        Random random = new Random(7);
        for (int i = 0; i < 2000; i++) {
            BigInteger x = new BigInteger(1 + random.nextInt(1000), random);
            if (random.nextBoolean()) x = x.negate();
            assertEquals(x.toString(), x.doubleValue(), DoubleBits.bigIntegerToDouble(x), 0);
        }
    }

    @Test
    public void readsTheSignificandAndScalesToOne() {
        // The implicit leading bit is included, so 1.0 gives 2^52, and 3.0, which is 1.5 × 2, adds
        // bit 51.
        assertEquals(1L << 52, DoubleBits.getSignificandBits(1.0));
        assertEquals((1L << 52) | (1L << 51), DoubleBits.getSignificandBits(3.0));
        // For the smallest subnormal the raw fraction 1 comes back shifted left once.
        assertEquals(2L, DoubleBits.getSignificandBits(Double.MIN_VALUE));
        // 12.0 is 1.5 × 2^3, so the exponent is removed and 1.5 remains.
        assertEquals(1.5, DoubleBits.scaleToOne(12.0), 0);
        assertEquals(Math.nextDown(1.0), DoubleBits.nextDown(1.0), 0);
        assertTrue(DoubleBits.isNormal(Double.MIN_NORMAL));
        assertFalse(DoubleBits.isNormal(Double.MIN_VALUE));
        assertFalse(DoubleBits.isFinite(Double.NaN));
        assertEquals(0.0, DoubleBits.nonNegative(-3.0), 0);
        assertEquals(2.5, DoubleBits.nonNegative(2.5), 0);
    }

    @Test(expected = IllegalArgumentException.class)
    public void hasNoSignificandForInfinity() {
        DoubleBits.getSignificandBits(Double.POSITIVE_INFINITY);
    }
}
