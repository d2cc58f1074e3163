// Stand-in for com.mcto.sspsdk.QyCustomMade (iQiyi ad SDK, not served): the device facts the host app may hand the SDK
// in place of reading them itself.
package com.mcto.sspsdk;

/** Device facts given by the host app; the defaults give none. */
public abstract class QyCustomMade {

    public String getDevAndroidId() {
        return null;
    }

    public String getDevImei() {
        return null;
    }

    public String getOaid() {
        return null;
    }

    public boolean isCanUsePhoneIMEI() {
        return true;
    }

    public boolean isCanUsePhoneAndroidId() {
        return true;
    }
}
