// Stand-in for com.yxcorp.kuaishou.addfp.kwai.a.b.b (Kuaishou device-fingerprint SDK, not served): the binder-to-
// interface conversion of a phone maker's device-id service.
package com.yxcorp.kuaishou.addfp.kwai.a.b;

import android.os.IBinder;

/** Turns the service's binder into its interface. */
public final class b_2 {

    private b_2() {
    }

    /** The service interface of the binder: the binder's own local interface, or one that wraps the remote binder. */
    public static a_2 a(final IBinder binder) {
        if (binder == null) {
            return null;
        }
        try {
            String descriptor = binder.getInterfaceDescriptor();
            if (descriptor != null && binder.queryLocalInterface(descriptor) instanceof a_2) {
                return (a_2) binder.queryLocalInterface(descriptor);
            }
        } catch (Exception ignored) {
        }
        return new a_2() {
            @Override
            public IBinder asBinder() {
                return binder;
            }
        };
    }
}
