/*
 * Routes SensorsTracker's events into a callback on the shared SensorsDataAPI instance, which
 * records each one as name=ad_id. It then checks direct tracking, and holding of events while
 * PrivacyAgreementManager has setAdEnabled(true, …). The tracker, the analytics API and the
 * manager are singletons shared across tests. openPrivacyGate therefore resets the state an
 * earlier test may have left, and stopListening removes the callback and reopens the gate
 * afterwards.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** SensorsTracker, the sink of the ad statistics, tracks an event with its properties; it holds events while the privacy gate is shut. */
@RunWith(RobolectricTestRunner.class)
public class SensorsTrackerTest {
    /**
     * Holds the recorded lines in arrival order. JUnit makes a new test instance per test, so
     * every test starts with an empty list.
     */
    private final List<String> tracked = new ArrayList<>();

    /** Opens the privacy gate, so that events go straight to the analytics. */
    static void openPrivacyGate() {
        // the app's start (in the SDK's application, which may be an earlier test's) keeps numbers under the shared preference key "", which the privacy manager reads as text
        SceneAdSdk.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).edit().clear().commit();
        // setAdEnabled(false, false) opens the gate. The tracker is then told of the same state
        // directly, and data collection is switched on in the analytics API.
        PrivacyAgreementManager.getInstance().setAdEnabled(false, false);
        SensorsTracker.getInstance().onPrivacyStateChanged(false);
        SensorsDataAPI.sharedInstance().enableDataCollect();
    }

    @Before
    public void listen() {
        openPrivacyGate();
        SensorsDataAPI.sharedInstance().setTrackEventCallBack((name, properties) -> {
            // JSONObject.optString returns "" for a missing key, which is why the event tracked
            // without properties is recorded as "ad_click=".
            tracked.add(name + "=" + properties.optString("ad_id"));
            return false;
        });
    }

    @After
    public void stopListening() {
        SensorsDataAPI.sharedInstance().setTrackEventCallBack(null);
        PrivacyAgreementManager.getInstance().setAdEnabled(false, false);
    }

    private static JSONObject ad(String id) throws Exception {
        return new JSONObject().put("ad_id", id);
    }

    @Test
    public void tracksAnEventWithItsProperties() throws Exception {
        SensorsTracker.getInstance().track("ad_show", ad("945"));
        // Tracked with no properties, yet the callback still receives a properties object to call
        // optString on.
        SensorsTracker.getInstance().track("ad_click");
        assertEquals(List.of("ad_show=945", "ad_click="), tracked);
    }

    @Test
    public void holdsEventsWhileThePrivacyGateIsShutAndSendsThemWhenItOpens() throws Exception {
        PrivacyAgreementManager.getInstance().setAdEnabled(true, false);
        SensorsTracker.getInstance().track("ad_request", ad("1"));
        SensorsTracker.getInstance().track("ad_show", ad("2"));
        // Nothing has arrived while the gate is shut; the events are held, not dropped, as the
        // next assertion shows.
        assertEquals(0, tracked.size());
        PrivacyAgreementManager.getInstance().setAdEnabled(false, false);
        // Opening the gate sends the held events in the order they were tracked.
        assertEquals(List.of("ad_request=1", "ad_show=2"), tracked);
    }
}
