// Stand-in for com.xmiles.sceneadsdk.adcore.ad.loader.config.AdProdID2PosAdIDBean (the maker's ad SDK, not served):
// one entry of the map from an ad product id to the ad position id it is shown under.
package com.xmiles.sceneadsdk.adcore.ad.loader.config;

/**
 * One entry of the product id to position id map (read from JSON, from the server or the app's assets).
 */
public class AdProdID2PosAdIDBean {

    public String productID;
    public String positionId;
}
