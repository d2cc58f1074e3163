/*
 * Clears the inter-process store so that no day is marked, then checks that isNewDay turns false
 * once markToday has recorded today.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** AdDailyState tells a new day until today is marked. */
@RunWith(RobolectricTestRunner.class)
public class AdDailyStateTest {

    @Test
    public void aDayIsNewUntilMarked() {
        InterProcessKvStore.clearAll();
        assertTrue(AdDailyState.isNewDay());
        AdDailyState.markToday();
        assertFalse(AdDailyState.isNewDay());
    }
}
