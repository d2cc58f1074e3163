/*
 * Shows and hides the soft keyboard through the system InputMethodManager, fetched from the given
 * context on each call.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * @Description: 键盘控制工具
 */
public class SoftKeyboardUtils {

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Activity activity) {
        // A null activity or a missing service is ignored. The decor view's token identifies the
        // activity's whole window.
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(StringLookup.decodeText(""));
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboardForView(Context context, View editText) {
        // The view only supplies its window token, so it need not hold focus itself.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(StringLookup.decodeText(""));
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboardIfActive(Context context, View view) {
        // 是否键盘在显示
        if (isKeyboardActive(context)) {
            // 隐藏键盘
            hideKeyboardForView(context, view);
        }
    }

    /**
     * 判断键盘是否激活
     */
    public static boolean isKeyboardActive(Context context) {
        // isActive() with no view argument reports whether any view is currently the input
        // method's active target. A missing service counts as inactive.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(StringLookup.decodeText(""));
        if (imm != null) {
            return imm.isActive();
        }
        return false;
    }

    /**
     * 显示键盘
     */
    public static void showKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(StringLookup.decodeText(""));
        // Flag 0 passes no show options.
        imm.showSoftInput(view, 0);
    }
}
