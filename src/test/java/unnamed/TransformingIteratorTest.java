/*
 * Wraps string iterators in an anonymous TransformingIterator that maps each string to its length,
 * then checks next, hasNext and remove against the backing list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

/** The transforming iterator hands out each backing element turned into its new value and removes through to the backing list. */
public class TransformingIteratorTest {

    /**
     * Each string becomes its length, so "bbb" yields 3.
     */
    private static Iterator<Integer> lengths(Iterator<String> backing) {
        return new TransformingIterator<String, Integer>(backing) {
            @Override
            public Integer transform(String from) {
                return from.length();
            }
        };
    }

    @Test
    public void transformsEachElementAndRemovesFromTheBackingList() {
        List<String> words = new ArrayList<>(Arrays.asList("a", "bbb", "cc"));
        Iterator<Integer> it = lengths(words.iterator());
        assertEquals(Integer.valueOf(1), it.next());
        assertEquals(Integer.valueOf(3), it.next());
        // Removes the element last returned, "bbb", from words through the backing iterator.
        it.remove();
        assertTrue(it.hasNext());
        assertEquals(Integer.valueOf(2), it.next());
        assertFalse(it.hasNext());
        assertEquals(Arrays.asList("a", "cc"), words);
    }

    @Test(expected = UnsupportedOperationException.class)
    public void removalFailsWhereTheBackingIteratorCannotRemove() {
        // The iterator of an unmodifiable list throws on remove, and the transforming iterator
        // passes that exception through.
        Iterator<Integer> it = lengths(Collections.unmodifiableList(Arrays.asList("a")).iterator());
        it.next();
        it.remove();
    }

    @Test(expected = NullPointerException.class)
    public void refusesANullBackingIterator() {
        // Construction alone must throw when the backing iterator is null.
        lengths(null);
    }
}
