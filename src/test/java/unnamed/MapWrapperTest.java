/*
 * The wrapper is checked against a LinkedHashMap whose insertion order a, b, c makes the toString
 * of both the map and the entry set predictable, so content and order can be compared as strings.
 * Every change made through the wrapper or its entry set is then read back from the backing map,
 * and one change made on the map is read back through an entry.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The wrapper forwards to its map and builds its entry set from the map's keys: entries read and write through to the
 * map, the set's size, clearing and removals are the map's.
 */
public class MapWrapperTest {

    /**
     * A fresh map for each test, so the tenfold writes of one test never reach another.
     */
    private static Map<String, Integer> backing() {
        Map<String, Integer> map = new LinkedHashMap<>();
        map.put("a", 1);
        map.put("b", 2);
        map.put("c", 3);
        return map;
    }

    @Test
    public void entriesAreBuiltFromTheKeysAndWriteThrough() {
        Map<String, Integer> backing = backing();
        MapWrapper<String, Integer> wrapper = MapWrapper.of(backing);
        assertEquals("[a=1, b=2, c=3]", wrapper.entrySet().toString());
        // The entry set is cached, so two calls return the very same object.
        assertSame(wrapper.entrySet(), wrapper.entrySet());

        for (Map.Entry<String, Integer> entry : wrapper.entrySet()) {
            // setValue returns the old value. For b it writes 20 and returns 2.
            assertEquals(Integer.valueOf(entry.getValue()), entry.setValue(entry.getValue() * 10));
        }
        assertEquals("{a=10, b=20, c=30}", backing.toString());

        // an entry reads the map when asked, not when made
        Map.Entry<String, Integer> first = wrapper.entrySet().iterator().next();
        backing.put("a", 7);
        assertEquals(Integer.valueOf(7), first.getValue());
        // contains compares by key and value, so a new SimpleEntry b=20 matches the entry for b
        // after the tenfold write.
        assertTrue(wrapper.entrySet().contains(new AbstractMap.SimpleEntry<>("b", 20)));
    }

    @Test
    public void removalsSizeAndClearingAreTheMaps() {
        Map<String, Integer> backing = backing();
        MapWrapper<String, Integer> wrapper = MapWrapper.of(backing);
        Iterator<Map.Entry<String, Integer>> it = wrapper.entrySet().iterator();
        it.next();
        it.next();
        // After two calls to next, remove takes out the current entry b, leaving a and c in the
        // map.
        it.remove();
        assertEquals("{a=1, c=3}", backing.toString());
        assertEquals(2, wrapper.entrySet().size());

        // Removing an equal entry object, not the one the set handed out, still reaches the map.
        wrapper.entrySet().remove(new AbstractMap.SimpleEntry<>("c", 3));
        assertEquals("{a=1}", backing.toString());
        wrapper.put("d", 4);
        assertEquals(Integer.valueOf(4), backing.get("d"));
        // Clearing the entry set empties the backing map itself.
        wrapper.entrySet().clear();
        assertTrue(backing.isEmpty());
    }
}
