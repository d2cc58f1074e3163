/*
 * Wraps a HashMap in SingleValueSet for the key "node" and changes the map after the set is made,
 * so the set must read the map on every call.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The set of one key's value follows the map: empty while the key is missing, the value once it is there. */
public class SingleValueSetTest {

    @Test
    public void setFollowsTheMapsValue() {
        Map<String, String> map = new HashMap<>();
        SingleValueSet<String> set = new SingleValueSet<>(map, "node");
        assertTrue(set.isEmpty());
        // contains(null) on the empty set answers false rather than failing.
        assertFalse(set.contains(null));

        map.put("node", "edge");
        // Equality with a singleton shows the set acts as a full Set of its one value.
        assertEquals(Collections.singleton("edge"), set);
        assertTrue(set.contains("edge"));
        assertFalse(set.contains("other"));
    }
}
