// Stand-in for com.yxcorp.kuaishou.addfp.kwai.a.f.b (Kuaishou device-fingerprint SDK, not served): the binder-to-
// interface conversion of a phone maker's id service.
package com.yxcorp.kuaishou.addfp.kwai.a.f;

import android.os.IBinder;
import android.os.IInterface;

/** Turns the id service's binder into its interface. */
public final class b_2 {

    private b_2() {
    }

    /** The service interface of the binder: the binder's own local interface, or the binder itself as the remote one. */
    public static IInterface a(final IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(safeDescriptor(binder));
        if (local != null) {
            return local;
        }
        return new IInterface() {
            @Override
            public IBinder asBinder() {
                return binder;
            }
        };
    }

    private static String safeDescriptor(IBinder binder) {
        try {
            String descriptor = binder.getInterfaceDescriptor();
            return descriptor != null ? descriptor : "";
        } catch (Exception e) {
            return "";
        }
    }
}
