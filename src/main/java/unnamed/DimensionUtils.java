/*
 * Looks up the platform's navigation_bar_height dimension by name. getIdentifier returns 0 when
 * the platform lacks it, and then 0 is returned.
 */
package unnamed;

import android.content.res.Resources;

/**
 * Sizes of the system's bars.
 */
public final class DimensionUtils {

    private DimensionUtils() {
    }

    /** The height of the navigation bar in pixels, as the system's resources give it (0 when it has none). */
    public static int getNavigationBarHeight(Resources resources) {
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
