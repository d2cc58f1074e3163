/*
 * Checks DeviceIdStore against the preferences file it keeps ids in, which is cleared before each
 * test. getLocalId's first flag decides whether a kept id may be returned, and its second whether
 * a new one may be made. fetchRemoteId prefers the id handed in and stores it. getFallbackId makes
 * a new id on each call.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The device id store makes and keeps a local id when asked to, keeps an id passed in, and gives fresh fallback ids. */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdStoreTest {

    // the store reads the preferences of the holder's application, which may outlive one test's application
    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences("device_id_store", Context.MODE_PRIVATE);
    }

    @Before
    public void clearIds() {
        // commit writes at once, so the store cannot see ids left by an earlier test.
        prefs().edit().clear().commit();
    }

    @Test
    public void makesAnIdOnlyWhenAskedAndKeepsIt() {
        DeviceIdStore store = new DeviceIdStore();
        // With nothing kept and creation not allowed, the answer is null.
        assertNull(store.getLocalId(true, false));

        String id = store.getLocalId(true, true);
        // New ids are 32 lowercase hex characters.
        assertTrue(id.matches("[0-9a-f]{32}"));
        assertEquals(id, store.getLocalId(true, true));
        assertEquals(id, store.getLocalId(true, false));

        // Refusing the kept id while allowing creation replaces the kept id with a new one.
        String fresh = store.getLocalId(false, true);
        assertNotEquals(id, fresh);
        assertEquals(fresh, store.getLocalId(true, false));
        // With neither flag set the answer is null, even though an id is kept.
        assertNull(store.getLocalId(false, false));
    }

    @Test
    public void keepsTheIdPassedInElseUsesTheLocalOne() {
        DeviceIdStore store = new DeviceIdStore();
        // A non-empty id handed in is returned and kept as the local id.
        assertEquals("abc123", store.fetchRemoteId(null, "abc123"));
        assertEquals("abc123", store.getLocalId(true, false));
        // An empty id handed in falls back to the kept one.
        assertEquals("abc123", store.fetchRemoteId(null, ""));

        prefs().edit().clear().commit();
        // With nothing handed in and nothing kept, a new id is made and kept.
        String made = store.fetchRemoteId(null, null);
        assertTrue(made.matches("[0-9a-f]{32}"));
        assertEquals(made, store.getLocalId(true, false));
    }

    @Test
    public void fallbackIdsAreFreshEachTime() {
        DeviceIdStore store = new DeviceIdStore();
        String first = store.getFallbackId();
        assertTrue(first.matches("[0-9a-f]{32}"));
        assertNotEquals(first, store.getFallbackId());
        // The fallback ids were not written to the store.
        assertNull(store.getLocalId(true, false));
    }
}
