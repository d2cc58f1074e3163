// Stand-in for com.xmiles.sceneadsdk.adcore.global.AdSourceType (the maker's ad SDK, not served): the kinds of ad a
// source gives.
package com.xmiles.sceneadsdk.adcore.global;

/** The kind of ad a loader gives: a feed, a banner, an interstitial, a splash, a reward or full-screen video. */
public enum AdSourceType {
    FEED,
    BANNER,
    INTERACTION,
    SPLASH,
    REWARD_VIDEO,
    FULL_VIDEO,
    OTHER
}
