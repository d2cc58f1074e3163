// Stand-in for com.xmiles.sceneadsdk.adcore.predownload.PreloadConfig (the maker's ad SDK, not served): the server's
// ad preload configuration, from which the preload plans are read.
package com.xmiles.sceneadsdk.adcore.predownload;

/** Ad preload configuration. */
public class PreloadConfig {
}
