/*
 * Converts dp to pixels and reads the screen width in pixels.
 */
package unnamed;

import android.content.Context;

public final class DensityUtils3 {
    public static int dpToPx(Context context, double dp) {
        final float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which truncates to 28.
        return (int) (dp * density + 0.5);
    }

    public static int screenWidth(Context ct) {
        return ct.getResources().getDisplayMetrics().widthPixels;
    }
}
