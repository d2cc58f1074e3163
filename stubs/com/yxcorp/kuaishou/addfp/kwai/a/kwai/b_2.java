// Stand-in for com.yxcorp.kuaishou.addfp.kwai.a.kwai.b (Kuaishou device-fingerprint SDK, not served): the interface of
// Asus's device-id (DID) service.
package com.yxcorp.kuaishou.addfp.kwai.a.kwai;

import android.os.IInterface;

/** Asus's DID service. */
public interface b_2 extends IInterface {

    /** The device id the service gives. */
    String a();
}
