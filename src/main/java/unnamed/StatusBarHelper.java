/*
 * Static pass-through helpers: each method calls the matching StatusBarUtil method with its
 * arguments unchanged and returns that result. They keep no state, so their behaviour is entirely
 * StatusBarUtil's.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import com.xmiles.sceneadsdk.utils.StatusBarUtil;

/**
 * 状态栏设置工具类，封装StatusBarUtil的方法
 */
public class StatusBarHelper {

    /**
     * 设置浅色状态栏
     */
    public static void setLightStatusBar(Activity activity) {
        StatusBarUtil.enableLightStatusBar(activity);
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Resources res) {
        return StatusBarUtil.getStatusBarHeight(res);
    }

    /**
     * 获取适应全面屏的状态栏高度
     */
    public static int getFitStatusBarHeight(Resources res) {
        // Differs from getStatusBarHeight only in calling getStatusBarHeightFit; both take the
        // same Resources.
        return StatusBarUtil.getStatusBarHeightFit(res);
    }

    /**
     * 按状态栏高度调整view
     */
    public static void applyFadeStatusBarHeight(Context context, View view) {
        StatusBarUtil.setFadeStatusBarHeight(context, view);
    }

    /**
     * 设置透明状态栏
     */
    public static void setTranslucent(Activity activity) {
        StatusBarUtil.setTranslate(activity);
    }

    /**
     * 设置状态栏
     */
    public static void setStatusBarColor(@NonNull Activity activity,
                                         boolean colorOn5x,
                                         int colorOn6x,
                                         int alpha) {
        // colorOn5x is a boolean while colorOn6x is an int, and both are passed on as given, as is
        // alpha.
        StatusBarUtil.setStatusBar(activity, colorOn5x, colorOn6x, alpha);
    }

    /**
     * 设置顶部状态栏
     */
    public static void setTranslucentFlag(Activity activity, boolean on) {
        // Calls the two-argument setTranslate overload, whereas setTranslucent calls the
        // one-argument form.
        StatusBarUtil.setTranslate(activity, on);
    }

    /**
     * 处理Dialog窗口的状态栏
     */
    public static void translateDialog(Window window) {
        StatusBarUtil.translateDialog(window);
    }
}
