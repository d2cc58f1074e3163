/*
 * Walks CharProgression values through their iterators and checks several things: the characters
 * reached, the computed last character, the text form, equality between empty and trimmed
 * progressions, and the refusal of steps that cannot be used.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** A character progression stops at the last character its step reaches within the bounds, either way. */
public class CharProgressionTest {

    /**
     * Collects the characters through the progression's Iterable form, so an empty progression
     * gives the empty string.
     */
    private static String walk(CharProgression progression) {
        StringBuilder out = new StringBuilder();
        for (char c : progression) out.append(c);
        return out.toString();
    }

    @Test
    public void stepsUpToTheLastReachableCharacter() {
        CharProgression progression = CharProgression.Companion.create('a', 'k', 3);
        // From 'a' by 3 the walk gives a, d, g, j. The next step, m, lies past 'k', so j is the
        // last character and the bound k itself never appears.
        assertEquals("adgj", walk(progression));
        assertEquals('j', progression.getLast());
        assertEquals("a..j step 3", progression.toString());
    }

    @Test
    public void aNegativeStepCountsDown() {
        CharProgression progression = new CharProgression('z', 'r', -4);
        // Counting down from z by 4 gives z, v, r and lands exactly on the bound. The text form
        // shows the step as positive after downTo.
        assertEquals("zvr", walk(progression));
        assertEquals("z downTo r step 4", progression.toString());
    }

    @Test
    public void aProgressionAgainstItsStepIsEmptyAndEqualToAnyEmptyOne() {
        CharProgression backwards = new CharProgression('k', 'a', 1);
        assertTrue(backwards.isEmpty());
        assertEquals("", walk(backwards));
        // Both progressions are empty because each start lies past its end in the direction of the
        // step. So they are equal despite different bounds and steps, and both hash to -1.
        assertEquals(new CharProgression('b', 'a', 5), backwards);
        assertEquals(-1, backwards.hashCode());

        assertFalse(new CharProgression('a', 'a', 1).isEmpty());
        // Equality uses the computed last character: a..k step 3 and a..j step 3 both end at j.
        assertEquals(new CharProgression('a', 'k', 3), new CharProgression('a', 'j', 3));
        assertNotEquals(new CharProgression('a', 'k', 3), new CharProgression('a', 'k', 2));
    }

    @Test
    public void aZeroOrUnnegatableStepIsRefused() {
        assertThrows(IllegalArgumentException.class, () -> new CharProgression('a', 'b', 0));
        // Integer.MIN_VALUE has no positive counterpart in int, so a step of that size is refused
        // just like zero.
        assertThrows(IllegalArgumentException.class, () -> new CharProgression('a', 'b', Integer.MIN_VALUE));
    }

    @Test
    public void theIteratorEndsAfterTheLastCharacter() {
        kotlin.collections.CharIterator it = new CharProgression('x', 'y', 1).iterator();
        List<Character> seen = new ArrayList<>();
        while (it.hasNext()) seen.add(it.nextChar());
        assertEquals(List.of('x', 'y'), seen);
        assertThrows(java.util.NoSuchElementException.class, it::nextChar);
    }
}
