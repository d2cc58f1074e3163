// Stand-in for com.mbridge.msdk.out.MBridgeIds (Mintegral ad SDK, not served): the ids of the ad a callback is about.
package com.mbridge.msdk.out;

/** Placement and unit ids passed back to the listeners. */
public class MBridgeIds {

    private final String placementId;
    private final String unitId;

    public MBridgeIds(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getUnitId() {
        return unitId;
    }
}
