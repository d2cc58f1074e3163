/*
 * Toast helpers that always build the toast on the application context.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast helpers: a toast made with the app's context, and a short toast shown at once.
 */
public class ToastUtils2 {

    public static Toast makeText(Context context, CharSequence text, int duration) {
        // Using the application context keeps the toast from holding a reference to the caller's
        // activity.
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }

    /** Shows the text as a short toast; nothing without a context or a text. */
    public static void showToast(Context context, String text) {
        // TextUtils.isEmpty treats null and zero-length text alike, so neither shows a toast.
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
