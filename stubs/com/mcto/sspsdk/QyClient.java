// Stand-in for com.mcto.sspsdk.QyClient (iQiyi ad SDK, not served): the SDK's client that makes ad loaders.
package com.mcto.sspsdk;

import android.content.Context;

/** Makes ad loaders. */
public class QyClient {

    public IQYNative createAdNative(Context context) {
        return new IQYNative(context);
    }
}
