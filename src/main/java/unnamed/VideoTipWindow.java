/*
 * Shows one floating tip over the current top activity through a single lazily created shared
 * instance; the tip is text plus either a drawable icon or an image that Glide loads from a URL.
 * Every show first calls dismiss, so at most one tip view is tracked at a time, and that view is
 * held only through a weak reference. dismiss reposts itself to the main thread when called from
 * another thread, removes the view if it is still attached, and clears the reference.
 */
package unnamed;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.xmiles.tool.base.R;

import java.lang.ref.WeakReference;

public class VideoTipWindow {

    private WeakReference<View> viewRef;

    /**
     * Computed once, when the class loads; the tip sits this far from the top edge.
     */
    private static final int yOffset = SizeUtils.dp2px(100);

    private static volatile VideoTipWindow instance;

    private VideoTipWindow() {

    }

    public void showIconTip(CharSequence message, @DrawableRes int drawableRes) {
        showTip(false, message, "", drawableRes);
    }

    public void showImageTip(CharSequence message, String imageUrl) {
        showTip(true, message, imageUrl, -1);
    }

    private void showTip(boolean isImage, CharSequence message, String url, @DrawableRes int iconRes) {
        // An empty message, or image mode with an empty URL, shows nothing and leaves any current
        // tip in place.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        if (isImage && TextUtils.isEmpty(url)) {
            return;
        }

        // The old tip is dismissed before the new view is inflated. Called off the main thread,
        // dismiss only posts itself and returns.
        dismiss();
        Activity topActivity = ActivityUtils.getTopActivity();
        LayoutInflater inflater = LayoutInflater.from(topActivity);
        View view = inflater.inflate(R.layout.huyi_window_video_tip, null);
        viewRef = new WeakReference<>(view);
        TextView tvMessage = viewRef.get().findViewById(R.id.tv_message);
        tvMessage.setText(message);

        ImageView ivIcon = viewRef.get().findViewById(R.id.iv_icon);
        if (isImage) {
            Glide.with(topActivity).load(url).into(ivIcon);
        } else if (iconRes != -1){
            ivIcon.setImageResource(iconRes);
        }

        // The view's own params and the params passed to addView are two separate objects with the
        // same values.
        viewRef.get().setLayoutParams(createLayoutParams());

        try {
            // With no top activity, the view is inflated but never added. Any failure from addView
            // is printed and swallowed.
            WindowManager windowManager = getWindowManager();
            if (windowManager == null) {
                return;
            }
            windowManager.addView(viewRef.get(), createLayoutParams());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        if (!MainHandler.isMainThread()) {
            MainHandler.runOnMainThread(this::dismiss);
            return;
        }
        if (viewRef == null) {
            return;
        }

        WindowManager windowManager = getWindowManager();
        // Only a view that still exists and has a parent is removed, but the reference is cleared
        // either way.
        if (viewRef.get() != null && viewRef.get().getParent() != null && windowManager != null) {
            try {
                windowManager.removeView(viewRef.get());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        viewRef.clear();
    }

    private WindowManager getWindowManager() {
        Activity topActivity = ActivityUtils.getTopActivity();
        // Returns null when no activity is on top, which makes the callers skip adding or removing
        // the view.
        if (topActivity == null) {
            return null;
        }
        return (WindowManager) topActivity.getSystemService(StringLookup.decodeText(""));
    }


    /**
     * Uses double-checked locking; because the field is volatile, other threads see the
     * constructed instance once it is assigned.
     */
    public static VideoTipWindow getInstance() {
        if (instance == null) {
            synchronized (VideoTipWindow.class) {
                if (instance == null) {
                    instance = new VideoTipWindow();
                }
            }
        }
        return instance;
    }

    private WindowManager.LayoutParams createLayoutParams() {
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.format = PixelFormat.TRANSPARENT;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.y = yOffset;
        params.gravity = Gravity.START | Gravity.TOP;
        params.windowAnimations = 0;
        // The window takes neither focus nor touches, so input goes to the activity below.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;

        return params;
    }
}
