// Stand-in for com.cyz.virtualapk.hostlib.PluginAPI (a plug-in host library, not served): the host side of the plug-in
// loader. It keeps the host context and reports the host version; no plug-in is loaded here.
package com.cyz.virtualapk.hostlib;

import android.content.Context;

/** Host entry of the plug-in loader. */
public final class PluginAPI {

    private static final int HOST_VERSION = 1;

    private static Context hostContext;

    private PluginAPI() {
    }

    public static void attachBaseContext(Context context) {
        hostContext = context;
    }

    public static int getHostVersion() {
        return HOST_VERSION;
    }

    public static void initPlugins(Context context) {
        if (hostContext == null) {
            hostContext = context;
        }
    }
}
