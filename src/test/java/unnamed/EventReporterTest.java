/*
 * Opens the privacy gate through SensorsTrackerTest, then installs a SensorsData track callback
 * that records each event's name and properties before the tests call EventReporter. The callback
 * is removed after each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The event reporter sends an event with its properties to the analytics, through the tracker or straight, and only with a name. */
@RunWith(RobolectricTestRunner.class)
public class EventReporterTest {
    private final List<String> names = new ArrayList<>();
    private final List<JSONObject> properties = new ArrayList<>();

    @Before
    public void listen() {
        SensorsTrackerTest.openPrivacyGate();
        SensorsDataAPI.sharedInstance().setTrackEventCallBack((name, props) -> {
            names.add(name);
            properties.add(props);
            // The boolean return decides whether SensorsData keeps the event; false drops it once
            // it has been recorded here.
            return false;
        });
    }

    @After
    public void stopListening() {
        SensorsDataAPI.sharedInstance().setTrackEventCallBack(null);
    }

    @Test
    public void reportsAnEventWithItsPropertiesThroughTheTracker() throws Exception {
        EventReporter.report("clean_finish", new JSONObject().put("size", 1024));
        assertEquals(List.of("clean_finish"), names);
        assertEquals(1024, properties.get(0).getInt("size"));
    }

    @Test
    public void tracksAJsonEventOnlyWithAName() throws Exception {
        // An empty or null name sends nothing, while a name with null properties still sends the
        // event.
        EventReporter.trackJsonEvent("", new JSONObject().put("a", 1));
        EventReporter.trackJsonEvent(null, null);
        EventReporter.trackJsonEvent("page_view", null);
        EventReporter.trackJsonEvent("page_click", new JSONObject().put("a", 1));
        assertEquals(List.of("page_view", "page_click"), names);
        // Index 1 is page_click, because page_view was the first event recorded.
        assertEquals(1, properties.get(1).getInt("a"));
    }
}
