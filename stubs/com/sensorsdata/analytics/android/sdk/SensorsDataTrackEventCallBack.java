// Stand-in for com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack (Sensors Analytics SDK, not
// served): asked about each event before it is kept.
package com.sensorsdata.analytics.android.sdk;

import org.json.JSONObject;

/**
 * Asked about each tracked event; answering false drops it.
 */
public interface SensorsDataTrackEventCallBack {

    boolean onTrackEvent(String eventName, JSONObject properties);
}
