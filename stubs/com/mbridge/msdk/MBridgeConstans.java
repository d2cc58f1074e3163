// Stand-in for com.mbridge.msdk.MBridgeConstans (Mintegral ad SDK, not served): the property keys its handlers read.
package com.mbridge.msdk;

/** Keys of the property maps given to the Mintegral handlers. */
public class MBridgeConstans {

    public static final String PLACEMENT_ID = "placement_id";
}
