/*
 * Stores the default display's width, height and density in static fields the first time one is
 * asked for. Each of the three cached getters fills all three values together from DisplayMetrics,
 * so after any one call the others return without querying the display. getRealScreenHeight skips
 * the cache and uses the best size API available on the running SDK level.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtils2 {
    /**
     * Zero means not read yet, so a display reporting zero would be queried on every call. Once
     * stored, the values are never refreshed, even after a rotation.
     */
    private static int screenWidth = 0;
    private static int screenHeight = 0;
    private static float density = 0;


    public static int getScreenWidth(Context context) {
        if (screenWidth > 0) {
            return screenWidth;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = ((WindowManager) context.getSystemService(StringLookup.decodeText(""))).getDefaultDisplay();
        // getMetrics reports the area available to the app, which can leave out system bars,
        // unlike getRealSize below.
        display.getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        density = displayMetrics.density;
        return screenWidth;
    }

    public static float getDensity(Context context){
        if (density > 0) {
            return density;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = ((WindowManager) context.getSystemService(StringLookup.decodeText(""))).getDefaultDisplay();
        display.getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        density = displayMetrics.density;
        return density;
    }

    public static int getScreenHeight(Context context) {
        if (screenHeight > 0) {
            return screenHeight;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = ((WindowManager) context.getSystemService(StringLookup.decodeText(""))).getDefaultDisplay();
        display.getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        density = displayMetrics.density;
        return screenHeight;
    }

    public static int getRealScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(StringLookup.decodeText(""));
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        int realHeight;
        // API 17 and up use getRealSize, which includes system decorations. API 13 to 16 use
        // getSize, which gives the app area. Older versions fall back to getHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(size);
            realHeight = size.y;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(size);
            realHeight = size.y;
        } else {
            realHeight = display.getHeight();
        }
        return realHeight;
    }
}
