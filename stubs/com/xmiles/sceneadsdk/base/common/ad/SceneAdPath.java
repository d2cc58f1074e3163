// Stand-in for com.xmiles.sceneadsdk.base.common.ad.SceneAdPath (the maker's ad SDK, not served): where an ad or an
// SDK page was reached from, as the SDK's statistics carry it.
package com.xmiles.sceneadsdk.base.common.ad;

import java.io.Serializable;

/**
 * The path that led to an ad or an SDK page: the entrance it was added from and the request it belongs to. It goes
 * in intents as an extra.
 */
public class SceneAdPath implements Serializable {

    private String addFrom;
    private String requestId;

    public SceneAdPath() {
    }

    public SceneAdPath(String addFrom, String requestId) {
        this.addFrom = addFrom;
        this.requestId = requestId;
    }

    public String getAddFrom() {
        return addFrom;
    }

    public String getRequestId() {
        return requestId;
    }

    /** Sets the entrance the path was added from (the SDK's obfuscated name). */
    public void OooO0Oo(String addFrom) {
        this.addFrom = addFrom;
    }

    /** Sets the request the path belongs to (the SDK's obfuscated name). */
    public void OooO0o0(String requestId) {
        this.requestId = requestId;
    }
}
