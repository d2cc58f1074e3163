/*
 * Wraps a Guava HashMultimap in a FilteredSetMultimap whose key predicate shuts out log. Entries
 * under the excluded key are invisible to size, containsKey, containsEntry, get, keySet and
 * entries, and removing them through the view does nothing. A put under a passing key writes into
 * the backing multimap; a put under the excluded key throws IllegalArgumentException. Clearing the
 * view removes only the entries of passing keys.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;

import org.junit.Test;

import java.util.Set;

/** The key-filtered set multimap is a live view: it reads, adds and removes only under keys passing the filter, and refuses to add under others. */
public class FilteredSetMultimapTest {

    @Test
    public void viewsOnlyTheEntriesOfKeysPassingTheFilter() {
        HashMultimap<String, String> all = HashMultimap.create();
        all.putAll("apk", ImmutableSet.of("a", "b"));
        all.put("log", "c");
        all.put("tmp", "d");
        FilteredSetMultimap<String, String> view = new FilteredSetMultimap<>(all, key -> !key.equals("log"));

        // Three entries are visible, a and b under apk and d under tmp, while log's c stays
        // hidden.
        assertEquals(3, view.size());
        assertFalse(view.containsKey("log"));
        assertFalse(view.containsEntry("log", "c"));
        assertTrue(view.get("log").isEmpty());
        assertEquals(ImmutableSet.of("a", "b"), view.get("apk"));
        assertTrue(view.removeAll("log").isEmpty());
        assertEquals(ImmutableSet.of("apk", "tmp"), view.keySet());

        Set<java.util.Map.Entry<String, String>> entries = view.entries();
        assertEquals(ImmutableSet.of(Maps.immutableEntry("apk", "a"), Maps.immutableEntry("apk", "b"),
                Maps.immutableEntry("tmp", "d")), entries);
        // The entry view hashes like an ordinary set of the same entries, so it keeps the Set
        // contract.
        assertEquals(entries.hashCode(), ImmutableSet.copyOf(entries).hashCode());

        assertTrue(view.put("tmp", "e"));
        assertTrue(all.containsEntry("tmp", "e"));
        // The entry set is live: removing tmp=d through it removes it from the backing map, while
        // removing the hidden log=c returns false and leaves it in place.
        assertTrue(entries.remove(Maps.immutableEntry("tmp", "d")));
        assertFalse(entries.remove(Maps.immutableEntry("log", "c")));
        assertFalse(all.containsEntry("tmp", "d"));
        try {
            view.put("log", "x");
            fail("added under a filtered-out key");
        } catch (IllegalArgumentException expected) {
        }

        // After clear, only log=c remains in the backing map, so clear touched passing keys only.
        view.clear();
        assertTrue(view.isEmpty());
        assertEquals(ImmutableSet.of("c"), all.get("log"));
        assertEquals(1, all.size());
    }
}
