/*
 * Exercises PersistentHashMap as an immutable map: each put or remove returns a new map, and older
 * maps are read again afterwards to show they did not change. The second test uses two keys with
 * equal hash codes, so lookup and removal must tell them apart by equality and not by hash alone.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The persistent map keeps and returns values by key, each change giving a new map and leaving the old one as it was. */
public class PersistentHashMapTest {

    @Test
    public void keepsReplacesAndRemovesWithoutChangingOlderVersions() {
        PersistentHashMap<String, Integer> empty = PersistentHashMap.empty();
        PersistentHashMap<String, Integer> one = empty.put("a", 1);
        // Putting an existing key replaces its value, so two has size 2 and not 3, while one still
        // maps "a" to 1.
        PersistentHashMap<String, Integer> two = one.put("a", 2).put("b", 3);
        assertEquals(Integer.valueOf(1), one.get("a"));
        assertEquals(Integer.valueOf(2), two.get("a"));
        assertEquals(2, two.size());
        assertEquals(0, empty.size());
        assertFalse(empty.containsKey("a"));

        PersistentHashMap<String, Integer> removed = two.remove("a");
        assertNull(removed.get("a"));
        assertEquals(1, removed.size());
        // Removing from two left two itself still holding "a".
        assertTrue(two.containsKey("a"));
        // Removing an absent key returns the same map object, not a copy.
        assertSame(removed, removed.remove("missing"));
    }

    @Test
    public void keysWithTheSameHashStayApart() {
        // "Aa" and "BB" have the same hashCode
        PersistentHashMap<String, String> map = PersistentHashMap.<String, String>empty().put("Aa", "x").put("BB", "y");
        assertEquals(2, map.size());
        assertEquals("x", map.get("Aa"));
        assertEquals("y", map.get("BB"));
        // Removing one of the colliding keys must leave the other reachable.
        PersistentHashMap<String, String> left = map.remove("Aa");
        assertNull(left.get("Aa"));
        assertEquals("y", left.get("BB"));
        assertEquals(1, left.size());
    }
}
