// Stand-in for com.x.s.ls.Q (the lock-screen library's context holder, not served): hands out the running application's
// context.
package com.x.s.ls;

import android.app.ActivityThread;
import android.content.Context;

/** Context holder of the lock-screen library. */
public final class Q {

    private Q() {
    }

    public static Context getContext() {
        return ActivityThread.currentApplication();
    }
}
