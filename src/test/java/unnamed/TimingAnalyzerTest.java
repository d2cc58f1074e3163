/*
 * Hooks the analytics SDK's track-event callback to capture LAUNCH_COST_TIME events, marks a step
 * as started, and reports it after a sleep. Teardown removes the callback and clears the static
 * start-time map, because both are shared across tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The launch timing analyzer measures a started step and reports its cost as a launch-cost event. */
@RunWith(RobolectricTestRunner.class)
public class TimingAnalyzerTest {

    private final List<JSONObject> costEvents = new ArrayList<>();

    @After
    public void tearDown() {
        SensorsDataAPI.sharedInstance().setTrackEventCallBack(null);
        TimingAnalyzer.startTimes.clear();
    }

    @Test
    public void reportsTheTimeSinceTheStepStartedAndMinusOneForAnUnstartedStep() throws Exception {
        SensorsDataAPI.sharedInstance().setTrackEventCallBack((name, properties) -> {
            if ("LAUNCH_COST_TIME".equals(name)) {
                // Only launch-cost events are kept, so other tracked events do not disturb the
                // count.
                costEvents.add(properties);
            }
            return false;
        });
        TimingAnalyzer.markStart("splash");
        Thread.sleep(30);

        long elapsed = TimingAnalyzer.reportElapsed("splash");
        // The elapsed time must be at least the 30 ms slept; the upper bound only catches a broken
        // reading.
        assertTrue(String.valueOf(elapsed), elapsed >= 30 && elapsed < 5000);
        assertEquals(1, costEvents.size());
        // The elapsed value is sent in the process_state property.
        assertEquals(elapsed, costEvents.get(0).getLong("process_state"));

        assertEquals(-1, TimingAnalyzer.reportElapsed("never-started"));
        // No event is sent for a step that never started.
        assertEquals(1, costEvents.size());
    }
}
