// Stand-in for com.xmiles.sceneadsdk.utils.StatusBarUtil (the maker's ad SDK, not served): status bar colour,
// translucency and height.
package com.xmiles.sceneadsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.graphics.ColorUtils;

/**
 * Sets the status bar of a window (transparent with the content drawn below it, a colour, dark icons) and reads its
 * height.
 */
public final class StatusBarUtil {

    private static final int LAYOUT_BEHIND_STATUS_BAR =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

    private StatusBarUtil() {
    }

    /** Dark status bar icons, for a light page (Android 6 and later). */
    public static void enableLightStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** The status bar's height in pixels. */
    public static int getStatusBarHeight(Resources res) {
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** The status bar's height in pixels on a page drawn below it (a cut-out screen included). */
    public static int getStatusBarHeightFit(Resources res) {
        return getStatusBarHeight(res);
    }

    /** Moves the view's content below the status bar by adding the bar's height to its top padding. */
    public static void setFadeStatusBarHeight(Context context, View view) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(context.getResources()),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /** A transparent status bar with the page drawn below it. */
    public static void setTranslate(Activity activity) {
        translateWindow(activity.getWindow());
    }

    /** A transparent status bar with the page drawn below it ({@code on}), or the page back under the bar. */
    public static void setTranslate(Activity activity, boolean on) {
        if (on) {
            translateWindow(activity.getWindow());
        } else {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~LAYOUT_BEHIND_STATUS_BAR);
        }
    }

    /**
     * Colours the status bar with {@code colorOn6x} at the given alpha (0-255); on Android 5, whose icons can't turn
     * dark, only when {@code colorOn5x} is set.
     */
    public static void setStatusBar(Activity activity, boolean colorOn5x, int colorOn6x, int alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || colorOn5x) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ColorUtils.setAlphaComponent(colorOn6x, alpha));
        }
    }

    /** A transparent status bar over a dialog's window. */
    public static void translateDialog(Window window) {
        translateWindow(window);
    }

    private static void translateWindow(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | LAYOUT_BEHIND_STATUS_BAR);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
