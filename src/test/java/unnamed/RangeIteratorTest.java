/*
 * Checks the integer progression iterator. It steps from the first value by the step, up or down,
 * and stops on the last value inclusive; a range that runs against its step is empty, and nextInt
 * then throws.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

/** The progression iterator steps up or down to its last value inclusive, is empty when the range runs the other way, and throws past its end. */
public class RangeIteratorTest {

    /**
     * Collects values through hasNext and nextInt until the iterator is exhausted.
     */
    private static List<Integer> drain(RangeIterator it) {
        List<Integer> values = new ArrayList<>();
        while (it.hasNext()) {
            values.add(it.nextInt());
        }
        return values;
    }

    @Test
    public void stepsToTheLastValueInEitherDirection() {
        assertEquals(Arrays.asList(1, 3, 5, 7), drain(new RangeIterator(1, 7, 2)));
        assertEquals(Arrays.asList(5, 4, 3), drain(new RangeIterator(5, 3, -1)));
        // A range whose first and last values are equal yields that single value.
        assertEquals(Arrays.asList(4), drain(new RangeIterator(4, 4, 1)));
    }

    @Test(expected = NoSuchElementException.class)
    public void anEmptyRangeThrowsOnNext() {
        // Counting up from 5 can never reach 1, so there is nothing to give.
        RangeIterator it = new RangeIterator(5, 1, 1);
        assertFalse(it.hasNext());
        it.nextInt();
    }
}
