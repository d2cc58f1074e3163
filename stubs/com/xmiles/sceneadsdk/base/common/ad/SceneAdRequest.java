// Stand-in for com.xmiles.sceneadsdk.base.common.ad.SceneAdRequest (the maker's ad SDK, not served): which ad position a load asks for.
package com.xmiles.sceneadsdk.base.common.ad;

/**
 * The ad position that an ad load asks for. The accessors keep the SDK's obfuscated names that the callers use.
 * A request made from a position alone carries no page path, so its entrance and source are null.
 */
public class SceneAdRequest {

    private final String adProductId;

    public SceneAdRequest(String adProductId) {
        this.adProductId = adProductId;
    }

    /** The ad position id. */
    public String OooO0o() {
        return adProductId;
    }

    /** The entrance of the page path the request comes from. */
    public String OooO0O0() {
        return null;
    }

    /** The source of the page path the request comes from. */
    public String OooO0OO() {
        return null;
    }
}
