// Stand-in for com.xmiles.sceneadsdk.adcore.ad.data.PreLoadBean (the maker's ad SDK, not served): the answer of the
// config server about which ads to load ahead.
package com.xmiles.sceneadsdk.adcore.ad.data;

/**
 * The preload config as the server gives it (read from JSON). The code only asks whether one came, so it holds
 * nothing of its own.
 */
public class PreLoadBean {
}
