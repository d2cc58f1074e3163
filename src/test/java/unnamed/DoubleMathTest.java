/*
 * Checks DoubleMath's conversion of doubles to int, long and BigInteger under each RoundingMode,
 * the inputs that throw ArithmeticException, and the tolerance-based comparisons along with a few
 * small helpers.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.math.RoundingMode;

import org.junit.Test;

/** Doubles are rounded to whole numbers by each rounding mode, and compared within a tolerance. */
public class DoubleMathTest {

    @Test
    public void roundsByTheMode() {
        assertEquals(3, DoubleMath.roundToInt(2.5, RoundingMode.HALF_UP));
        assertEquals(2, DoubleMath.roundToInt(2.5, RoundingMode.HALF_EVEN));
        // HALF_DOWN breaks the tie toward zero, HALF_EVEN toward the even 2, and HALF_UP away from
        // zero.
        assertEquals(2, DoubleMath.roundToInt(2.5, RoundingMode.HALF_DOWN));
        assertEquals(-3, DoubleMath.roundToInt(-2.5, RoundingMode.HALF_UP));
        // FLOOR and CEILING round toward negative and positive infinity, while DOWN and UP round
        // toward and away from zero, so -2.9 gives -2 under both CEILING and DOWN.
        assertEquals(-3, DoubleMath.roundToInt(-2.1, RoundingMode.FLOOR));
        assertEquals(-2, DoubleMath.roundToInt(-2.9, RoundingMode.CEILING));
        assertEquals(-2, DoubleMath.roundToInt(-2.9, RoundingMode.DOWN));
        assertEquals(-3L, DoubleMath.roundToLong(-2.1, RoundingMode.UP));
        assertEquals(BigInteger.ONE.shiftLeft(70), DoubleMath.roundToBigInteger(Math.pow(2, 70), RoundingMode.UNNECESSARY));
    }

    @Test
    public void refusesWhatCannotBeRounded() {
        assertThrows(ArithmeticException.class, () -> DoubleMath.roundToInt(2.5, RoundingMode.UNNECESSARY));
        // 3e9 is above Integer.MAX_VALUE (about 2.1e9), so no rounding mode can fit it in an int.
        assertThrows(ArithmeticException.class, () -> DoubleMath.roundToInt(3e9, RoundingMode.FLOOR));
        assertThrows(ArithmeticException.class, () -> DoubleMath.roundToLong(Double.NaN, RoundingMode.FLOOR));
    }

    @Test
    public void comparesWithinATolerance() {
        assertTrue(DoubleMath.fuzzyEquals(1.0, 1.05, 0.1));
        // NaN counts as equal to NaN, and in the checks below it ranks above any number.
        assertEquals(0, DoubleMath.compareFuzzy(Double.NaN, Double.NaN, 0));
        // 1.0 and 1.2 differ by 0.2, more than the 0.1 allowed, so the ordinary order applies.
        assertEquals(-1, DoubleMath.compareFuzzy(1.0, 1.2, 0.1));
        assertEquals(1, DoubleMath.compareFuzzy(Double.NaN, 5, 0.1));
        assertEquals(120.0, DoubleMath.factorial(5), 0);
        // log2 of 10 is about 3.32, so FLOOR gives 3 and CEILING gives 4.
        assertEquals(3, DoubleMath.log2Round(10, RoundingMode.FLOOR));
        assertEquals(4, DoubleMath.log2Round(10, RoundingMode.CEILING));
    }
}
