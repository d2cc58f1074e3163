// Stand-in for com.yxcorp.kuaishou.addfp.kwai.a.b (Kuaishou device-fingerprint SDK, not served): the answer of a
// phone maker's device-id reader.
package com.yxcorp.kuaishou.addfp.kwai.a;

/** Told the device id a reader got, or that it got none. */
public interface b_2 {

    /** The device id. */
    void a(String id);

    /** No device id could be read. */
    void e();
}
