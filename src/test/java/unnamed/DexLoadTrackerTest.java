/*
 * Checks that DexLoadTracker.track2 sends a loadDex analytics event carrying step, message and
 * success only when its first flag is set. Tracked events are captured through the analytics SDK's
 * event callback.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The dex load tracker records each plugin loading step (step, message, success) as a loadDex event, in debug runs only. */
@RunWith(RobolectricTestRunner.class)
public class DexLoadTrackerTest {

    @After
    public void stopListening() {
        // The callback is set on a shared instance, so it is removed to keep later tests
        // unaffected.
        SensorsDataAPI.sharedInstance().setTrackEventCallBack(null);
    }

    @Test
    public void recordsStepsOfDebugRunsOnly() {
        List<String> tracked = new ArrayList<>();
        // Data collection is switched on so tracked events reach the callback.
        SensorsDataAPI.sharedInstance().enableDataCollect();
        SensorsDataAPI.sharedInstance().setTrackEventCallBack((name, props) -> {
            // Each event is flattened to its name, step, message and success, so a single list
            // comparison checks everything.
            tracked.add(name + " " + props.optInt("step") + " " + props.optString("message") + " " + props.optBoolean("succeed"));
            return false;
        });
        // The first flag is false here, so this step is not recorded.
        DexLoadTracker.track2(false, 1, "copy", true);
        DexLoadTracker.track2(true, 2, "verify", false);
        DexLoadTracker.track2(true, 3, "load", true);
        assertEquals(List.of("loadDex 2 verify false", "loadDex 3 load true"), tracked);
    }
}
