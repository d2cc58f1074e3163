// Stand-in for com.KeepApplicationProxy (a keep-alive library, not served): starts keeping the app's process alive,
// here through the app's own KeepAliveHelper (the foreground notification); no daemon processes are started.
package com;

import android.app.Application;

import unnamed.KeepAliveHelper;

/** Entry of the keep-alive library. */
public final class KeepApplicationProxy {

    private KeepApplicationProxy() {
    }

    public static void startKeepAlive(Application application) {
        KeepAliveHelper.showNotification(null, application, null, null);
    }
}
