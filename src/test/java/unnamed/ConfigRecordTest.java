/*
 * Saves one config record through the ActivityChecker cache and compares fresh records against it,
 * and also against a cache that does not parse.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A config record tells whether the app id, key or channel differ from the saved ones; the version does not count. */
@RunWith(RobolectricTestRunner.class)
public class ConfigRecordTest {

    @Test
    public void changedOnlyWhenIdKeyOrChannelDiffer() {
        ActivityChecker.setConfigCache("");
        assertTrue(new ConfigRecord("id", "key", "store", "1.0").isChanged()); // nothing saved yet

        new ConfigRecord("id", "key", "store", "1.0").save();
        // Only the version differs from the saved record, so this record is not a change.
        assertFalse(new ConfigRecord("id", "key", "store", "2.0").isChanged());
        assertTrue(new ConfigRecord("id", "key", "other", "1.0").isChanged());
        assertTrue(new ConfigRecord("id", "key2", "store", "1.0").isChanged());

        ActivityChecker.setConfigCache("{not json");
        // A cache that is not valid JSON is treated as a change rather than causing a throw.
        assertTrue(new ConfigRecord("id", "key", "store", "1.0").isChanged());
    }
}
