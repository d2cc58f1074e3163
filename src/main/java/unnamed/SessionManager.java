/*
 * Lazily created process-wide singleton. getInstance is synchronized, so concurrent first calls
 * still make one instance. flush forwards straight to the SensorsDataAPI shared instance.
 */
package unnamed;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

/**
 * The analytics session: flushing it hands the events kept by the analytics SDK on to be sent.
 */
public class SessionManager {
    private static SessionManager instance;

    private SessionManager() {
    }

    public static synchronized SessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public void flush() {
        SensorsDataAPI.sharedInstance().flush();
    }
}
