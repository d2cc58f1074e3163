// Stand-in for com.yxcorp.kuaishou.addfp.android.Orange (Kuaishou device-fingerprint SDK, not served): the SDK's
// native text cipher. No cipher here: the text comes back as it went in.
package com.yxcorp.kuaishou.addfp.android;

import android.content.Context;

/** The SDK's cipher, one instance. */
public final class Orange {

    private static final Orange INSTANCE = new Orange();

    private Orange() {
    }

    /** The instance. */
    public static Orange OooO00o() {
        return INSTANCE;
    }

    /** The data as text, unchanged. */
    public String OooO0O0(Context context, byte[] data, int mode) {
        return new String(data);
    }
}
