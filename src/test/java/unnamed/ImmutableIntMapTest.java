/*
 * Checks that put and remove on the persistent int map return new maps and leave the receiver
 * unchanged, including for negative keys and keys never added.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** The persistent int map returns what was put under a key, in a new map, leaving the old map as it was. */
public class ImmutableIntMapTest {

    @Test
    public void putAndRemoveMakeNewMaps() {
        ImmutableIntMap<String> empty = ImmutableIntMap.empty();
        // A negative key is stored and found like any other.
        ImmutableIntMap<String> map = empty.put(5, "five").put(-3, "minus three").put(12, "twelve");
        assertEquals("five", map.get(5));
        assertEquals("minus three", map.get(-3));
        assertEquals("twelve", map.get(12));
        assertNull(map.get(7));
        assertNull(empty.get(5));

        ImmutableIntMap<String> replaced = map.put(5, "FIVE");
        assertEquals("FIVE", replaced.get(5));
        assertEquals("five", map.get(5));

        ImmutableIntMap<String> removed = map.remove(5);
        assertNull(removed.get(5));
        assertEquals("twelve", removed.get(12));
        assertEquals("five", map.get(5));
        // Removing a key that is absent returns the very same map instead of an equal copy.
        assertSame(map, map.remove(99));
    }
}
