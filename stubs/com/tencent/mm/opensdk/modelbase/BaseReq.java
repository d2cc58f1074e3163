// Stand-in for com.tencent.mm.opensdk.modelbase.BaseReq (the WeChat open SDK, not served): a request sent to WeChat.
package com.tencent.mm.opensdk.modelbase;

/**
 * A request the app sends to WeChat through {@link com.tencent.mm.opensdk.openapi.IWXAPI#sendReq(BaseReq)}.
 */
public abstract class BaseReq {
}
