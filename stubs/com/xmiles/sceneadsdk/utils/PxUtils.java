// Stand-in for com.xmiles.sceneadsdk.utils.PxUtils (the maker's ad SDK, not served): dp and px conversion.
package com.xmiles.sceneadsdk.utils;

import android.content.res.Resources;

/**
 * Converts sizes by the screen's density.
 */
public final class PxUtils {

    private PxUtils() {
    }

    /** The size in pixels of the given size in dp. */
    public static int dip2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** The size in dp of the given size in pixels. */
    public static int px2dip(float pxValue) {
        return (int) (pxValue / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
