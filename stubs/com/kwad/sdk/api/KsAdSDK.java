// Stand-in for com.kwad.sdk.api.KsAdSDK (Kuaishou ad SDK, not served): entry to the ad load manager.
package com.kwad.sdk.api;

/** Entry point of the Kuaishou ad SDK. */
public class KsAdSDK {

    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
