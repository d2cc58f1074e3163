/*
 * Checks that StatisticsHelper.trackLaunchCount adds one to the launch count kept in
 * InterProcessKvStore, starting from the default of 0 when no count is stored.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The start-up statistics count the app's launches in the store shared between processes. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsHelperTest {

    @Before
    @After
    public void reset() {
        // Runs before and after each test, so that neither a stored count nor AppSettingsCache's
        // static cachedFlag carries over between tests.
        InterProcessKvStore.clearAll();
        // its hidden key is the count's, so a stored count reads as this flag
        ReflectionHelpers.setStaticField(AppSettingsCache.class, "cachedFlag", false);
    }

    @Test
    public void countsEachLaunchOnFromTheStoredCount() {
        StatisticsHelper.trackLaunchCount();
        assertEquals(1, InterProcessKvStore.getInt("", 0));

        // Seeding 41 shows that the helper increments the stored value rather than a count of its
        // own: one call gives 42.
        InterProcessKvStore.putInteger("", 41);
        StatisticsHelper.trackLaunchCount();
        assertEquals(42, InterProcessKvStore.getInt("", 0));
    }
}
