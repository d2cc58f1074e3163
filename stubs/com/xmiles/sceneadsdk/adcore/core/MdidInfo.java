// Stand-in for com.xmiles.sceneadsdk.adcore.core.MdidInfo (the maker's ad SDK, not served): the device ids read
// through the MSA (mdid) SDK.
package com.xmiles.sceneadsdk.adcore.core;

/** Device ids from the MSA SDK. */
public class MdidInfo {

    private final String oaid;

    public MdidInfo(String oaid) {
        this.oaid = oaid;
    }

    public String getOaid() {
        return oaid;
    }
}
