/*
 * Tests how CacheManager stores the fingerprint for the Robolectric application. saveCache
 * persists through PreferenceStore. After the static singleton is cleared by reflection, a new
 * instance still reads the fingerprint under "cache_e", and the raw stored string deserialises to
 * a map keyed by SourceKey's key. deserializeMap reads back the decrypted object stream and
 * returns an empty map when the stored map holds a value that is not a String.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;
import android.util.Pair;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/** The fingerprint cache keeps a saved fingerprint across restarts and reads back only maps of strings. */
@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    private Application app;

    @Before
    public void freshManager() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Clearing the singleton before each test stops one test's instance from carrying state
        // into the next.
        resetSingleton();
    }

    @Test
    public void savedFingerprintSurvivesARestart() throws Exception {
        CacheManager.getInstance(app).saveCache("DFP0123", "");
        // Nulling the static field makes getInstance build a new manager, which has to load from
        // preferences because nothing is left in memory.
        resetSingleton(); // as after the process restarts
        Pair cache = CacheManager.getInstance(app).getCache();
        assertEquals("DFP0123", ((Map) cache.second).get("cache_e"));

        // Reads the raw preference string and decodes it directly, checking the stored form and
        // not only what getCache returns.
        Map stored = CacheManager.getInstance(app).deserializeMap(PreferenceStore.getString(app, "k_w_o_d_out_dtt"));
        assertEquals("DFP0123", stored.get(SourceKey.getInstance().getKey()));
    }

    @Test
    public void refusesAStoredMapHoldingOtherClasses() throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        map.put("key", 42);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(map);
        }
        // Builds a string in the same encrypted, Base64-encoded form that deserializeMap reads,
        // but with an Integer value inside the map.
        String stored = Base64.encodeToString(CipherUtils.encrypt(bytes.toByteArray(), "YOUR_16_BYTE_KEY".getBytes()), 0);

        // A map with a non-String value comes back empty instead of being returned as stored.
        assertTrue(CacheManager.getInstance(app).deserializeMap(stored).isEmpty());
    }

    private static void resetSingleton() throws Exception {
        Field instance = CacheManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
