// Stand-in for com.xmiles.sceneadsdk.adcore.utils.common.ViewUtils (the maker's ad SDK, not served): view helpers.
package com.xmiles.sceneadsdk.adcore.utils.common;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * View helpers of the ad SDK.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** Takes the view out of the group that holds it, if any. */
    public static void removeParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
