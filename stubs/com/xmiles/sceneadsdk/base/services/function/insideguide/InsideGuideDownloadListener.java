// Stand-in for com.xmiles.sceneadsdk.base.services.function.insideguide.InsideGuideDownloadListener (the maker's ad
// SDK, not served): listener of the install guide's apk download.
package com.xmiles.sceneadsdk.base.services.function.insideguide;

/**
 * Listener that the app gives the install guide for its apk download.
 */
public interface InsideGuideDownloadListener {
}
