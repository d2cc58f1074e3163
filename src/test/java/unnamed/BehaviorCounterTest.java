/*
 * Checks BehaviorCounter's getters and setters against the InterProcessKvStore it persists to.
 * After a wipe every counter reads its default, and after some values are set each reads back its
 * own while untouched ones keep their default. The store is shared across the process, so the test
 * wipes it before and after so that no values pass between tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The user's flow counters and times start at their defaults and are kept apart, each under its own key. */
@RunWith(RobolectricTestRunner.class)
public class BehaviorCounterTest {

    @Test
    public void countersStartAtDefaultsAndAreKeptApart() {
        // Wiping first makes the default checks independent of whatever an earlier test stored.
        InterProcessKvStore.clearAll();
        assertEquals(0, BehaviorCounter.getPromptCount());
        assertEquals(0, BehaviorCounter.getCount());
        assertEquals(0, BehaviorCounter.getWidgetCount());
        assertEquals(0L, BehaviorCounter.getLastJunkCleanTime());
        assertEquals(0L, BehaviorCounter.getLastFuncItemsTime());
        assertFalse(BehaviorCounter.isWallpaperSet());
        assertFalse(BehaviorCounter.isAbEnabled());
        // Unlike the other flags, this one reads true on an empty store.
        assertTrue(BehaviorCounter.shouldReportSettings());

        BehaviorCounter.setPromptCount(2);
        BehaviorCounter.setCount(5);
        BehaviorCounter.setWidgetCount(7);
        BehaviorCounter.setLastJunkCleanTime(1_700_000_000_000L);
        BehaviorCounter.setLastFuncItemsTime(1_700_000_360_000L);
        BehaviorCounter.setWallpaperGranted(true);

        assertEquals(2, BehaviorCounter.getPromptCount());
        assertEquals(5, BehaviorCounter.getCount());
        assertEquals(7, BehaviorCounter.getWidgetCount());
        assertEquals(1_700_000_000_000L, BehaviorCounter.getLastJunkCleanTime());
        assertEquals(1_700_000_360_000L, BehaviorCounter.getLastFuncItemsTime());
        // The weather-warning time was never set, so reading 0 shows that the two time setters
        // wrote under their own keys and not under a shared one.
        assertEquals(0L, BehaviorCounter.getLastWeatherWarnTime());
        // The grant made through setWallpaperGranted is what isWallpaperSet reads back, while the
        // A/B flag stays false.
        assertTrue(BehaviorCounter.isWallpaperSet());
        assertFalse(BehaviorCounter.isAbEnabled());
        InterProcessKvStore.clearAll();
    }
}
