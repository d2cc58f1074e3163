/*
 * Checks SetEquality's static helpers on HashSet, TreeSet and list inputs. Equality goes by
 * elements whatever the set's class, the hash is the sum of element hashes, and removeAll is tried
 * with arguments both larger and smaller than the set.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

/** The set helpers compare sets by their elements, hash them as the element sum, and remove a collection's elements. */
public class SetEqualityTest {

    private static Set<String> set(String... elements) {
        return new HashSet<>(Arrays.asList(elements));
    }

    @Test
    public void equalsOnlyASetOfTheSameElements() {
        Set<String> ab = set("a", "b");
        assertTrue(SetEquality.equalsImpl(ab, ab));
        // A TreeSet of the same strings is equal even though its class differs.
        assertTrue(SetEquality.equalsImpl(ab, new TreeSet<>(ab)));
        assertFalse(SetEquality.equalsImpl(ab, set("a")));
        assertFalse(SetEquality.equalsImpl(ab, set("a", "c")));
        // A List with the same elements is not a Set, so it is not equal.
        assertFalse(SetEquality.equalsImpl(ab, Arrays.asList("a", "b")));
        // a sorted set of numbers throws ClassCastException on strings: not equal rather than an error
        assertFalse(SetEquality.equalsImpl(new TreeSet<>(Arrays.asList(1, 2)), ab));
    }

    @Test
    public void hashesAsTheSumOfElementHashesWithNullAsZero() {
        Set<String> withNull = set("a", null);
        // The null element adds 0, leaving just the hash of "a".
        assertEquals("a".hashCode(), SetEquality.hashCodeImpl(withNull));
        // The result must agree with HashSet's own hashCode, which also sums the element hashes.
        assertEquals(set("x", "y").hashCode(), SetEquality.hashCodeImpl(set("x", "y")));
    }

    @Test
    public void removesTheCollectionsElementsEitherWay() {
        Set<String> small = set("a", "b");
        // a larger set: the set's own elements are looked up in it
        assertTrue(SetEquality.removeAllImpl(small, set("a", "x", "y")));
        assertEquals(set("b"), small);

        Set<String> big = set("a", "b", "c");
        List<String> list = Arrays.asList("c", "z", "c", "a", "q");
        // Duplicates and absent elements do no harm: c and a are removed, z and q are ignored, and
        // b stays.
        assertTrue(SetEquality.removeAllImpl(big, list));
        assertEquals(set("b"), big);
        // Nothing was removed, so the answer is false.
        assertFalse(SetEquality.removeAllImpl(big, Collections.singletonList("z")));
        // The argument, with 2 elements, is now larger than big, with 1, so this is the
        // larger-argument case. It still answers false because nothing matches.
        assertFalse(SetEquality.removeAllImpl(big, set("x", "y")));
    }
}
