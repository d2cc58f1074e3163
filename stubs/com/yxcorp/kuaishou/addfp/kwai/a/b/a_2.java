// Stand-in for com.yxcorp.kuaishou.addfp.kwai.a.b.a (Kuaishou device-fingerprint SDK, not served): the interface of a
// phone maker's device-id service.
package com.yxcorp.kuaishou.addfp.kwai.a.b;

import android.os.IInterface;

/** A maker's device-id service. */
public interface a_2 extends IInterface {
}
