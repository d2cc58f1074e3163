/*
 * Builds rounded-rectangle drawables that are either filled or outlined.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;

public class ShapeDrawables {
    /**
     * All eight corner radii equal radius. A filled shape uses color with a zero-width stroke. An
     * unfilled one is transparent (0), with a strokeWidth outline in color.
     */
    public static GradientDrawable createRoundedDrawable(int radius, int color, boolean filled, int strokeWidth) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadii(new float[]{(float) radius, (float) radius, (float) radius, (float) radius, (float) radius, (float) radius, (float) radius, (float) radius});
        gradientDrawable.setColor(filled ? color : 0);
        if (filled) {
            strokeWidth = 0;
        }
        gradientDrawable.setStroke(strokeWidth, color);
        return gradientDrawable;
    }
}
