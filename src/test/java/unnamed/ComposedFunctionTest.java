/*
 * Composes plus-one with doubling, both directly and through compose, and checks each result
 * against the value that order of application gives.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A composed function (what compose makes) applies its second function first and its first function to that result. */
public class ComposedFunctionTest {

    @Test
    public void appliesTheInnerFunctionFirst() {
        ChainableFunction<Object, Object> plusOne = x -> (Integer) x + 1;
        ChainableFunction<Object, Object> twice = x -> (Integer) x * 2;
        // Doubling 3 gives 6, and adding one gives 7; applying the functions the other way round
        // would give 8.
        assertEquals(7, new ComposedFunction(plusOne, twice).apply(3));
        assertEquals(7, plusOne.compose(twice).apply(3));
    }
}
