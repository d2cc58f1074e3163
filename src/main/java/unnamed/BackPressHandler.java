/*
 * Implements a press-twice-to-exit rule for one Activity: a back press shows a toast, and a second
 * press within two seconds calls the listener instead.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SpanUtils;

/**
 * 返回按钮点击事件处理，连续点击两次返回按钮退出应用
 */
public class BackPressHandler implements BackPressHandler2 {

    @NonNull
    private final Activity activity;

    /**
     * 上次显示Toast的时间
     */
    private long lastToastTime;

    private static final long RESET_INTERVAL_MILLIS = 5 * 60 * 1000;
    private static final long IDLE_TIMEOUT_MILLIS = 2 * 60 * 1000;
    /**
     * 再按一次退出应用的时间间隔
     */
    private static final long EXIT_CONFIRM_MILLIS = 2000;

    public BackPressHandler(@NonNull Activity activity) {
        this.activity = activity;
    }

    @Override
    public void addBackPressListener(BackPressHandler2.BackPressListener listener) {
        // Example: with lastToastTime at 0 the first interval is huge, so the toast shows; a press
        // 1500 ms later reaches the listener, while one 2500 ms later shows the toast again.
        // Exactly 2000 ms counts as a second press, because the test is strictly greater.
        long intervalMillis = System.currentTimeMillis() - lastToastTime;
        if (intervalMillis > EXIT_CONFIRM_MILLIS) {
            CharSequence contentText = SpanUtils.with(null).append(StringLookup.decodeText("")).append(AppUtils.getAppName()).create().toString();
            Toast.makeText(activity, contentText, Toast.LENGTH_SHORT).show();
            lastToastTime = System.currentTimeMillis();
        } else {
            listener.onBackPressed();
        }
    }

    @Override
    public void destroy() {
        // Zeroing the timestamp makes the next press show the toast again.
        lastToastTime = 0;
    }
}
