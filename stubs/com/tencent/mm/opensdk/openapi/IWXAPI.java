// Stand-in for com.tencent.mm.opensdk.openapi.IWXAPI (the WeChat open SDK, not served): the app's link to WeChat.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * The app's link to WeChat.
 */
public interface IWXAPI {

    /** Sends a request to WeChat; true when WeChat took it. */
    boolean sendReq(BaseReq req);
}
