/*
 * Checks that events recorded while the scene-ad service reports the Android id as disabled are
 * held back, then written to the event cache in order once a flush finds the id allowed. setUp
 * maps a proxy for IModuleSceneAdService into the in-process service map and clears the tracker
 * singleton; tearDown puts both back. Recorded events are read reflectively from the tracker's
 * event cache.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xmiles.sceneadsdk.base.services.IModuleSceneAdService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.List;

/** The event tracker holds the events recorded while the Android id may not be read, and records them once flushed. */
@RunWith(RobolectricTestRunner.class)
public class AdEventTrackerTest {
    /**
     * Read by the service proxy on each call, so the test can switch the answer between flushes.
     */
    private boolean androidIdDisabled;
    private Object previousService;
    private Object previousTracker;

    @Before
    public void setUp() throws Exception {
        // The proxy answers isDisableAndroidId with the field above and every other method with
        // null; the service it replaces is kept for tearDown.
        previousService = InProcessAdServer.services().put(IModuleSceneAdService.class.getCanonicalName(),
                Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IModuleSceneAdService.class},
                        (proxy, method, args) -> method.getName().equals("isDisableAndroidId") ? androidIdDisabled : null));
        previousTracker = InProcessAdServer.field(AdEventTracker.class, "instance").get(null);
        // Clearing the singleton means getInstance in the test builds a tracker with no events
        // left over from other tests.
        InProcessAdServer.field(AdEventTracker.class, "instance").set(null, null);
    }

    @After
    public void tearDown() throws Exception {
        InProcessAdServer.field(AdEventTracker.class, "instance").set(null, previousTracker);
        // A null previous entry means there was none, so the key is removed rather than mapped to
        // null.
        if (previousService == null) {
            InProcessAdServer.services().remove(IModuleSceneAdService.class.getCanonicalName());
        } else {
            InProcessAdServer.services().put(IModuleSceneAdService.class.getCanonicalName(), previousService);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<JSONObject> recorded(AdEventTracker tracker) throws Exception {
        // Reads the tracker's private eventCache and then that cache's events list, which shows
        // what has been recorded so far.
        Object cache = InProcessAdServer.field(AdEventTracker.class, "eventCache").get(tracker);
        return (List<JSONObject>) InProcessAdServer.field(EventCache.class, "events").get(cache);
    }

    @Test
    public void eventsWaitWhileTheAndroidIdIsDisabled() throws Exception {
        AdEventTracker tracker = AdEventTracker.getInstance(RuntimeEnvironment.getApplication());
        androidIdDisabled = true;
        tracker.recordEvent("scan_start", new JSONObject().put("files", 3));
        tracker.recordEvent("scan_end", null);
        // With the id disabled, a flush leaves both events waiting and the cache empty.
        tracker.flushPending(false);
        assertTrue(recorded(tracker).isEmpty());

        androidIdDisabled = false;
        // The first flush moves the two held events into the cache; the second has nothing left to
        // move, so the count of three below shows nothing is written twice.
        tracker.flushPending(false);
        tracker.flushPending(false);
        // Recorded after the flush, this event goes straight to the cache and lands after the held
        // ones.
        tracker.recordEvent("clean", null);
        List<JSONObject> events = recorded(tracker);
        assertEquals(3, events.size());
        assertEquals("scan_start", events.get(0).getString("name"));
        // The properties object given to recordEvent is kept under "properties" next to the
        // "name".
        assertEquals(3, events.get(0).getJSONObject("properties").getInt("files"));
        assertEquals("scan_end", events.get(1).getString("name"));
        assertEquals("clean", events.get(2).getString("name"));
    }
}
