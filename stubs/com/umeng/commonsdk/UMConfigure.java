// Stand-in for com.umeng.commonsdk.UMConfigure (Umeng common SDK, not served): the Umeng SDKs' set-up.
package com.umeng.commonsdk;

/**
 * Set-up of the Umeng SDKs. The stand-ins write no log of their own, so the log switch has nothing to change.
 */
public final class UMConfigure {

    private UMConfigure() {
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
