// Stand-in for com.xmiles.sceneadsdk.support.functions.FunctionEntrance (the maker's ad SDK, not served): opens the
// SDK's own pages.
package com.xmiles.sceneadsdk.support.functions;

import android.content.Context;

/**
 * Opens the SDK's pages. The user agreement and privacy policy are web pages on the maker's server, whose address
 * the SDK gets from that server; neither is part of this build, so there is no page to open.
 */
public final class FunctionEntrance {

    private FunctionEntrance() {
    }

    public static void launchAgreementPage(Context context) {
    }

    public static void launchPolicyPage(Context context) {
    }
}
