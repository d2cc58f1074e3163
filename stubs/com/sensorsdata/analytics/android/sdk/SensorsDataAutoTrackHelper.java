// Stand-in for com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper (Sensors Analytics SDK, not served):
// the hooks its build plugin puts into click handlers.
package com.sensorsdata.analytics.android.sdk;

import android.view.View;

/**
 * Hooks through which Sensors Analytics tracks clicks by itself. This stand-in records nothing remotely and does no
 * auto-tracking, so the hooks leave the views as they are.
 */
public final class SensorsDataAutoTrackHelper {

    private SensorsDataAutoTrackHelper() {
    }

    public static void trackViewOnClick(View view) {
    }
}
