/*
 * Clears the inter-process store and the static memory cache before and after the test, then
 * checks setValue and getValue. An empty store reads as "" and null does not overwrite a stored
 * value. A value set earlier is read back from the store once the memory cache is forgotten.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** The settings cache keeps a non-empty value in memory and in the store, and reads it back from the store after a restart. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsCacheTest {

    // a restart: the memory cache is empty and must be loaded again
    private static void forgetCache() throws Exception {
        // cachedValue and needsLoad are static and would carry between tests; nulling the value
        // and setting needsLoad to true makes the next getValue read the store.
        Field value = AppSettingsCache.class.getDeclaredField("cachedValue");
        value.setAccessible(true);
        value.set(null, null);
        Field load = AppSettingsCache.class.getDeclaredField("needsLoad");
        load.setAccessible(true);
        load.set(null, true);
    }

    @Before
    @After
    public void reset() throws Exception {
        // Resetting on both sides keeps state from leaking into this test or out of it.
        InterProcessKvStore.clearAll();
        forgetCache();
    }

    @Test
    public void keepsNonEmptyValuesAcrossARestart() throws Exception {
        // With nothing stored, getValue gives "" rather than null.
        assertEquals("", AppSettingsCache.getValue());
        AppSettingsCache.setValue("");
        assertEquals("", AppSettingsCache.getValue());

        AppSettingsCache.setValue("v2");
        assertEquals("v2", AppSettingsCache.getValue());
        // A null value is ignored, so the earlier v2 stays.
        AppSettingsCache.setValue(null);
        assertEquals("v2", AppSettingsCache.getValue());

        forgetCache();
        // Now v2 can only come from the store, which shows setValue wrote it there as well as to
        // memory.
        assertEquals("v2", AppSettingsCache.getValue());
    }
}
