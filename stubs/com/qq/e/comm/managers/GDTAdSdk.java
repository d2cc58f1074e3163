// Stands in for com.qq.e.comm.managers.GDTAdSdk (Tencent's GDT ad SDK, not served): the SDK's entry point, here only
// its manager.
package com.qq.e.comm.managers;

/** The GDT SDK's entry point. */
public class GDTAdSdk {

    private static final GDTAdManger MANAGER = new GDTAdManger();

    public static GDTAdManger getGDTAdManger() {
        return MANAGER;
    }

    /** The GDT SDK's manager. */
    public static class GDTAdManger {

        /** The buyer id a server-side bid carries; no SDK runs here, so it is empty. */
        public String getBuyerId() {
            return "";
        }
    }
}
