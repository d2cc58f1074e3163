// Stand-in for com.xmiles.sceneadsdk.adcore.predownload.PreloadConfig (the maker's ad SDK, not served): the server's
// ad preload configuration, from which the preload plans are read.
package com.xmiles.sceneadsdk.adcore.predownload;

import java.util.List;

import unnamed.AdPlanTask;

/** Ad preload configuration. */
public class PreloadConfig {

    /** The ad plans whose apps are to be downloaded ahead of time, as the server's JSON lists them. */
    public List<AdPlanTask> plans;
}
