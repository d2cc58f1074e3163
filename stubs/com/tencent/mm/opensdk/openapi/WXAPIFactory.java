// Stand-in for com.tencent.mm.opensdk.openapi.WXAPIFactory (the WeChat open SDK, not served): makes the app's link
// to WeChat.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

/**
 * Makes the link to WeChat. No WeChat SDK is here, so the link answers as with no WeChat present: it takes no request.
 */
public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    /** The link to WeChat for the app id. */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return req -> false;
    }
}
