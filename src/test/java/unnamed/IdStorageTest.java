/*
 * Checks that IdStorage keeps a saved id in the app's preferences, so a store created after the
 * singleton is reset still returns it. The private static instance field is cleared by reflection
 * before, in between and after, so each getInstance builds a new store and none leaks into other
 * tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** The id store keeps the id it is given in the app's preferences and returns it, also to a new store. */
@RunWith(RobolectricTestRunner.class)
public class IdStorageTest {

    @Test
    public void keepsTheIdAcrossStores() throws Exception {
        Field instance = IdStorage.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        IdStorage.getInstance(RuntimeEnvironment.getApplication()).saveId("device-42");
        assertEquals("device-42", IdStorage.getInstance(RuntimeEnvironment.getApplication()).getStoredId());

        instance.set(null, null);
        // A new store has only the preferences to read from, so this shows the id was written
        // there.
        assertEquals("device-42", IdStorage.getInstance(RuntimeEnvironment.getApplication()).getStoredId());
        instance.set(null, null);
    }
}
