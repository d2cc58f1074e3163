/*
 * Checks DfpManager's device fingerprint flow, with a new CacheManager for each test. A first
 * manager finds no cached fingerprint, makes one on its own thread and reports it as the new
 * result. A second manager then reports the same value as the cached one. saveDfpIfValid stores
 * only values of the form "DFP" plus 61 lowercase hex characters.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** The fingerprint manager makes and keeps a device fingerprint on first request, and answers later requests from the cache. */
@RunWith(RobolectricTestRunner.class)
public class DfpManagerTest {
    private Application app;

    @Before
    public void freshCache() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // CacheManager is a singleton held in a static field, so clearing that field makes each
        // test start from a new instance.
        Field instance = CacheManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Runs one request on the manager's own thread and returns "cached|fresh" or "failed code". */
    private static String request(DfpManager manager, Application app) throws InterruptedException {
        // Capacity one is enough, since each request gives a single answer.
        BlockingQueue<String> answers = new ArrayBlockingQueue<>(1);
        manager.init(app, false, new DfpCallback() {
            @Override public void onSuccess(String cacheValue, String result) { answers.add(cacheValue + "|" + result); }
            @Override public void onFailure(int code, String message) { answers.add("failed " + code); }
        });
        // The callback runs on another thread, so the test waits up to 30 seconds and fails if no
        // answer came.
        String answer = answers.poll(30, TimeUnit.SECONDS);
        assertTrue("no answer", answer != null);
        return answer;
    }

    @Test
    public void makesTheFingerprintOnceThenAnswersFromTheCache() throws Exception {
        // The cast picks the constructor that takes a request task; none is supplied.
        DfpManager first = new DfpManager((DfpRequestTask) null);
        assertNull(first.getCachedDfp(app, DfpManager.namespace, false));
        String made = request(first, app);
        // The cached part is empty, and the new result is "DFP" followed by 61 lowercase hex
        // characters.
        assertTrue(made, made.matches("\\|DFP[0-9a-f]{61}"));
        // Drops the leading "|" to keep just the fingerprint.
        String fingerprint = made.substring(1);

        DfpManager later = new DfpManager((DfpRequestTask) null);
        // The second manager answers with the cached value and an empty new result.
        assertEquals(fingerprint + "|", request(later, app));
        assertEquals(fingerprint, later.getCachedDfp(app, DfpManager.namespace, false));
    }

    @Test
    public void keepsOnlyFingerprintsOfTheRightForm() {
        DfpManager manager = new DfpManager((DfpRequestTask) null);
        // 61 hex characters, the length a valid fingerprint needs after "DFP".
        String digits = "0123456789abcdef0123456789abcdef0123456789abcdef0123456789abc";
        // A wrong prefix, one character too many and an empty string are each rejected, and
        // nothing is stored.
        assertFalse(manager.saveDfpIfValid(app, "XYZ" + digits));
        assertFalse(manager.saveDfpIfValid(app, "DFP" + digits + "d"));
        assertFalse(manager.saveDfpIfValid(app, ""));
        assertNull(CacheManager.getInstance(app).getCache().second);

        assertTrue(manager.saveDfpIfValid(app, "DFP" + digits));
        // An accepted fingerprint is stored under "cache_e" in the map held as the cache's second
        // part.
        assertEquals("DFP" + digits, ((java.util.Map) CacheManager.getInstance(app).getCache().second).get("cache_e"));
    }
}
