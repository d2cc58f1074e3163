/*
 * Converts between dp and px using the system display density.
 */
package unnamed;

import android.content.res.Resources;

public class DensityUtils {
    /**
     * Read once for each instance, while the static methods re-read the density on every call.
     */
    public float density = Resources.getSystem().getDisplayMetrics().density;

    /**
     * 直接根据dp进行转换，不需要用到context
     */
    public static int dpToPxWithSystemDensity(float dp){
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Rounds by adding 0.5 before truncating: 10dp at density 2.75 gives 27.5 + 0.5 = 28px.
        return (int)(dp * density + 0.5f);
    }

    /**
     * 直接根据像素进行转换，不需要用到context
     */
    public static float pxToDpWithSystemDensity(int px){
        float density = Resources.getSystem().getDisplayMetrics().density;
        return px / density;
    }

    /**
     * dp转px
     */
    public int dpToPx(float dp){
        return (int)(dp * density + 0.5f);
    }

    /**
     * px转dp
     */
    public float pxToDp(int px){
        return px / density;
    }
}
