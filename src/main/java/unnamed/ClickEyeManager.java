/*
 * Process-wide holder of the splash ad and its views, set by setSplashInfo and cleared by
 * clearSplashInfo. When the splash ends, showClickEye lifts the held splash view into a new frame
 * at the bottom right of the content view and animates it down to 30% size. The callback learns
 * the animation length at once and is told again when the animation ends. setSupportSplashClickEye
 * and isSupportSplashClickEye keep a flag that callers can check before doing this.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.lang.ref.SoftReference;

/**
 * The splash ad's "click eye": when the splash ends, its view shrinks into a small window in a corner of the page
 * instead of vanishing. Keeps the splash ad and views between the splash worker and its click-eye listener.
 */
public class ClickEyeManager {

    private static final float EYE_SCALE = 0.3f;
    private static final int ANIMATION_TIME = 300;

    /**
     * Volatile so the double-checked lock in getInstance gives every thread a fully built
     * instance.
     */
    private static volatile ClickEyeManager instance;

    private TTSplashAd splashAd;
    /**
     * Soft references let the views be reclaimed under memory pressure; showClickEye then finds
     * null and returns null.
     */
    private SoftReference<View> splashView;
    private SoftReference<View> decorView;
    private boolean supportSplashClickEye;

    /** Told as the splash view shrinks and when it has reached its window. */
    public interface ClickEyeCallback {
        void onTimeUpdate(int time);

        void onAnimationFinish();
    }

    private ClickEyeManager() {
    }

    public static ClickEyeManager getInstance() {
        if (instance == null) {
            synchronized (ClickEyeManager.class) {
                if (instance == null) {
                    instance = new ClickEyeManager();
                }
            }
        }
        return instance;
    }

    /** Keeps the splash ad, its view and the page's decor view for the click eye. */
    public void setSplashInfo(TTSplashAd splashAd, View splashView, View decorView) {
        this.splashAd = splashAd;
        this.splashView = new SoftReference<>(splashView);
        this.decorView = new SoftReference<>(decorView);
    }

    public void setSupportSplashClickEye(boolean supportSplashClickEye) {
        this.supportSplashClickEye = supportSplashClickEye;
    }

    public boolean isSupportSplashClickEye() {
        return supportSplashClickEye;
    }

    /** Forgets the splash ad and its views. */
    public void clearSplashInfo() {
        splashAd = null;
        splashView = null;
        decorView = null;
    }

    /**
     * Moves the splash view out of its container into a small window at the bottom right of the page's content,
     * shrinking it there; returns the window, or null when the view or page is gone.
     */
    public ViewGroup showClickEye(View container, ViewGroup decorView, ViewGroup contentView, final ClickEyeCallback callback) {
        // Null both when no splash info is set and when the soft reference has been cleared.
        final View splash = splashView != null ? splashView.get() : null;
        if (splash == null || decorView == null || contentView == null) {
            return null;
        }
        // A view can have only one parent, so it must leave its old one before it is added to the
        // frame.
        ViewParent parent = splash.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(splash);
        }
        // Before layout the content view measures 0, so the splash view's own size is used
        // instead.
        int width = contentView.getWidth() > 0 ? contentView.getWidth() : splash.getWidth();
        int height = contentView.getHeight() > 0 ? contentView.getHeight() : splash.getHeight();
        final FrameLayout eye = new FrameLayout(contentView.getContext());
        eye.addView(splash, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams eyeParams = new FrameLayout.LayoutParams(width, height);
        eyeParams.gravity = Gravity.BOTTOM | Gravity.END;
        contentView.addView(eye, eyeParams);
        // With the pivot at the bottom right corner, scaling keeps that corner fixed: a 1080x1920
        // frame shrinks to 324x576 in the corner.
        eye.setPivotX(width);
        eye.setPivotY(height);
        eye.animate().scaleX(EYE_SCALE).scaleY(EYE_SCALE).setDuration(ANIMATION_TIME)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (callback != null) {
                            callback.onAnimationFinish();
                        }
                    }
                }).start();
        if (callback != null) {
            // Called right after the animation starts, with its length in milliseconds, not when
            // it ends.
            callback.onTimeUpdate(ANIMATION_TIME);
        }
        return eye;
    }
}
