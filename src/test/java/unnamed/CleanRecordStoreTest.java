/*
 * Writes a different time for each of three features into the CleanRecordStore singleton and reads
 * each back. This shows they do not overwrite one another and that an unset feature reads 0.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The clean record store keeps when each feature was last used, each apart, and returns 0 for a feature never used. */
@RunWith(RobolectricTestRunner.class)
public class CleanRecordStoreTest {

    @Test
    public void keepsEachFeaturesLastUse() {
        // Wipes InterProcessKvStore first so that times left by earlier tests cannot show through
        // the singleton store.
        InterProcessKvStore.clearAll();
        CleanRecordStore store = CleanRecordStore.getInstance();
        assertEquals(0L, store.getLastCoolDownTime());

        store.setLastJunkScanTime(1000L);
        store.setLastCoolDownTime(2000L);
        store.setLastVirusScanTime(3000L);

        assertEquals(1000L, store.getLastJunkScanTime());
        assertEquals(1000L, store.getLastRecord()); // the last record is the last junk clean
        assertEquals(2000L, store.getLastCoolDownTime());
        assertEquals(3000L, store.getLastVirusScanTime());
        assertEquals(0L, store.getLastPowerSavingTime());
    }
}
