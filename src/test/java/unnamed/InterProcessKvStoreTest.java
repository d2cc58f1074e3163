/*
 * Exercises the static key-value store end to end in one test: values of six types are written
 * under separate keys, read back, partly removed and finally cleared. The store is static and
 * shared, so each check depends on the puts, removes and clearAll running in this order within the
 * one method.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The store shared between processes keeps each kind of value under its key and returns defaults for missing keys. */
@RunWith(RobolectricTestRunner.class)
public class InterProcessKvStoreTest {

    @Test
    public void keepsAndReturnsValuesUntilRemoved() {
        InterProcessKvStore.putString("name", "cleaner");
        InterProcessKvStore.putInteger("count", 7);
        InterProcessKvStore.putLong("time", 1_700_000_000_000L);
        InterProcessKvStore.putBoolean("shown", true);
        InterProcessKvStore.putDouble("ratio", 0.125);
        InterProcessKvStore.putFloat("scale", 1.5f);

        assertEquals("cleaner", InterProcessKvStore.getString("name"));
        assertEquals(7, InterProcessKvStore.getInt("count"));
        assertEquals(1_700_000_000_000L, InterProcessKvStore.getLong("time"));
        assertTrue(InterProcessKvStore.getBoolean("shown"));
        assertEquals(0.125, InterProcessKvStore.getDouble("ratio"), 0);
        assertEquals(1.5f, InterProcessKvStore.getFloat("scale"), 0);

        InterProcessKvStore.removeValue("name");
        InterProcessKvStore.removeValues(new String[]{"count", "shown"});
        // A removed string reads back as the empty string rather than null. The time key,
        // untouched by either remove call, keeps its value.
        assertEquals("", InterProcessKvStore.getString("name"));
        // The two-argument getters return the given default for a missing key, here 3.
        assertEquals(3, InterProcessKvStore.getInt("count", 3));
        assertFalse(InterProcessKvStore.getBoolean("shown"));
        assertEquals(1_700_000_000_000L, InterProcessKvStore.getLong("time"));

        InterProcessKvStore.clearAll();
        // After clearAll even the surviving long is gone, so the default -1 comes back.
        assertEquals(-1L, InterProcessKvStore.getLong("time", -1L));
    }
}
