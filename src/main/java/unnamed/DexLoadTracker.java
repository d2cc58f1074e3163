/*
 * Reports one dex-loading step to Sensors Analytics as a "loadDex" event with step, message and
 * succeed fields, and only when debug is true.
 */
package unnamed;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

public class DexLoadTracker {

    public static void track2(boolean debug, int step, String message, boolean succeed) {
        if (!debug) return;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("step", step);
            jsonObject.put("message", message);
            jsonObject.put("succeed", succeed);
            SensorsDataAPI.sharedInstance().track("loadDex", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
