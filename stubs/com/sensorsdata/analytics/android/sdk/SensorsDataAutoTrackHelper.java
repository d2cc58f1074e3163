// Stand-in for com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper (Sensors Analytics SDK, not served):
// the hooks its build plugin puts into click handlers.
package com.sensorsdata.analytics.android.sdk;

import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

/**
 * Hooks through which Sensors Analytics tracks clicks by itself. This stand-in records nothing remotely and does no
 * auto-tracking, so the hooks leave the views as they are.
 */
public final class SensorsDataAutoTrackHelper {

    private SensorsDataAutoTrackHelper() {
    }

    /**
     * An empty body in this stub, unlike the Sensors SDK, which records a click event for the
     * view.
     */
    public static void trackViewOnClick(View view) {
    }

    /** Hook after a web view loads a url (the SDK would join the page to its H5 tracking). */
    public static void loadUrl2(View webView, String url) {
    }

    /** Hook after a web view posts to a url (the SDK would join the page to its H5 tracking). */
    public static void postUrl2(View webView, String url, byte[] postData) {
    }

    /** Hook in a list item click handler. */
    public static void trackListView(AdapterView<?> adapterView, View view, int position) {
    }

    /** Hook in a menu item click handler. */
    public static void trackMenuItem(MenuItem menuItem) {
    }
}
