/*
 * Checks FunctionUtil's static andThen, compose and identity against ChainableFunction's own
 * default methods, using plusOne and twice so that the order of application shows in the result.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** Chained functions apply in order: a.andThen(b) runs a first, a.compose(b) runs b first; the identity gives back its argument. */
public class FunctionUtilTest {

    @Test
    public void appliesChainedFunctionsInOrder() {
        ChainableFunction<Integer, Integer> plusOne = x -> x + 1;
        ChainableFunction<Integer, Integer> twice = x -> x * 2;

        // andThen gives (3 + 1) * 2 = 8; compose gives 3 * 2 + 1 = 7.
        assertEquals(8, FunctionUtil.andThen(plusOne, twice).apply(3));
        assertEquals(7, FunctionUtil.compose(plusOne, twice).apply(3));
        assertEquals(8, plusOne.andThen(twice).apply(3));
        assertEquals(7, plusOne.compose(twice).apply(3));
        // The left chain turns 3 into 8, and plusOne.compose(twice) then gives 8 * 2 + 1 = 17.
        assertEquals(17, plusOne.andThen(twice).andThen(plusOne.compose(twice)).apply(3));

        Object value = new Object();
        assertSame(value, FunctionUtil.identity().apply(value));
        assertEquals(4, FunctionUtil.andThen(FunctionUtil.identity(), plusOne).apply(3));
    }

    @Test(expected = NullPointerException.class)
    public void refusesAMissingSecondFunction() {
        // A null second function throws NullPointerException at once, when chaining, and not later
        // when applied.
        FunctionUtil.andThen(x -> x, null);
    }
}
