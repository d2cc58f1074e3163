/*
 * Checks integer interpolation, including a falling range and a fraction past 1.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The int evaluator interpolates between two ints at a fraction, cutting toward the start value. */
public class IntEvaluator2Test {

    @Test
    public void interpolatesAndTruncates() {
        IntEvaluator2 evaluator = new IntEvaluator2();
        assertEquals(Integer.valueOf(10), evaluator.evaluate(0f, 10, 20));
        // 10 + 0.55 × 10 = 15.5, which is expected as 15.
        assertEquals(Integer.valueOf(15), evaluator.evaluate(0.55f, 10, 20));
        assertEquals(Integer.valueOf(20), evaluator.evaluate(1f, 10, 20));
        // 20 + 0.75 × (15 − 20) = 16.25, expected as 16; a fraction of 1.5 is not clamped and
        // gives 25.
        assertEquals(Integer.valueOf(16), evaluator.evaluate(0.75f, 20, 15));
        assertEquals(Integer.valueOf(25), evaluator.evaluate(1.5f, 10, 20));
    }
}
