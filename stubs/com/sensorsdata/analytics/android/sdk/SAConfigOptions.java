// Stand-in for com.sensorsdata.analytics.android.sdk.SAConfigOptions (Sensors Analytics SDK, not served): the options
// the analytics SDK starts with.
package com.sensorsdata.analytics.android.sdk;

/**
 * Options of {@link SensorsDataAPI}. Nothing is sent to the server and there are no heat maps or SDK logs here, so of
 * these options only the data-collection switch has an effect.
 */
public class SAConfigOptions {

    boolean dataCollectEnabled = true;

    /**
     * The server URL is ignored, while the Sensors SDK sends events to it.
     */
    public SAConfigOptions(String serverUrl) {
    }

    public SAConfigOptions enableHeatMap(boolean enable) {
        return this;
    }

    public SAConfigOptions enableLog(boolean enable) {
        return this;
    }

    /** Collects no event until {@link SensorsDataAPI#enableDataCollect()} is called. */
    public SAConfigOptions disableDataCollect() {
        dataCollectEnabled = false;
        return this;
    }
}
