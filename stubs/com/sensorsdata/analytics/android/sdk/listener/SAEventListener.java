// Stand-in for com.sensorsdata.analytics.android.sdk.listener.SAEventListener (Sensors Analytics SDK, not served):
// told of each event and of changes of the user's identity.
package com.sensorsdata.analytics.android.sdk.listener;

import org.json.JSONObject;

/**
 * Told of each kept event and of the user's login, identify, logout and anonymous-id reset.
 */
public interface SAEventListener {

    void trackEvent(JSONObject event);

    void login();

    void identify();

    void logout();

    void resetAnonymousId();
}
