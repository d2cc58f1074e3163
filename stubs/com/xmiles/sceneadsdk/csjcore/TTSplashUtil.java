// Stand-in for com.xmiles.sceneadsdk.csjcore.TTSplashUtil (the maker's CSJ ad module, not served): splash helpers.
// The stand-in CSJ splash has no "click eye" (the splash shrinking into a small window), so it is never supported.
package com.xmiles.sceneadsdk.csjcore;

import android.view.View;
import android.view.ViewGroup;

public final class TTSplashUtil {

    private TTSplashUtil() {
    }

    public static boolean isSupportSplashClickEye() {
        return false;
    }

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
