/*
 * Puts a page into full-screen mode through StatusBarHelper: the status bar is made translucent,
 * then the given view is offset below it.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Prepares a full-screen page: a translucent status bar, and the given view moved below it.
 */
public final class ActivityInitHelper {

    private ActivityInitHelper() {
    }

    public static void initActivity(Activity activity, View offsetView) {
        StatusBarHelper.setTranslucent(activity);
        // With a null view only the translucent status bar is set.
        if (offsetView != null) {
            StatusBarHelper.applyFadeStatusBarHeight(activity, offsetView);
        }
    }

    /**
     * Alias of initActivity with the same behaviour.
     */
    public static void init(Activity activity, View offsetView) {
        initActivity(activity, offsetView);
    }
}
