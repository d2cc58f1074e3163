/*
 * Supplies the lock-screen background to one DrawableListener and prefers a blurred copy. stop()
 * delivers the cached blur if there is one, otherwise the current background. If neither a blur
 * nor this drawable was cached, a worker thread scales the bitmap down and blurs it. It then hands
 * the result to the listener on the main thread and stores both the blur and the drawable in
 * LockScreenBackground. start() drops the listener, so a blur still in progress is not delivered.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.x.s.ls.Q;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

public class LockScreenBlurProvider implements DrawableController {


    private static final String LOG_TAG = "LockScreen_BlurImpl";

    /**
     * The single listener: addListener replaces it, start() clears it, and the main-thread
     * runnable reads it again at delivery time.
     */
    private DrawableController.DrawableListener callback;

    public LockScreenBlurProvider() {

    }


    @Override
    public void addListener(DrawableController.DrawableListener callback) {
        this.callback = callback;
    }

    @Override
    public void start() {
        if (this.callback != null) {
            this.callback = null;
        }
    }

    /**
     * 请求锁屏背景图
     */
    @Override
    public void stop() {
        try {
            final Drawable drawable = LockScreenBackground.getBackgroundDrawable();

            boolean hasBlur = LockScreenBackground.hasCachedBlur();
            if (hasBlur) {
                if (this.callback != null) {
                    this.callback.onDrawableLoaded(new BitmapDrawable(Q.getContext().getResources(), LockScreenBackground.getCachedBlurBitmap()));
                }
            } else {
                if (this.callback != null) {
                    this.callback.onDrawableLoaded(drawable);
                }
            }

            // Blurring runs only when no blur is cached and isCachedDrawable does not report this
            // drawable. In that case the listener gets two calls: the plain drawable now and the
            // blur later.
            boolean needBlur = !LockScreenBackground.isCachedDrawable(drawable);
            if (hasBlur || !needBlur) {
                return;
            }

            ThreadPoolHolder.getInstance().getExecutor().execute(new Runnable() {
                @Override
                public void run() {

                    try {
                        if (!(drawable instanceof BitmapDrawable)) {
                            return;
                        }

                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        if (bitmap == null || bitmap.isRecycled()) {
                            return;
                        }

                        // Each step that yields null or a recycled bitmap ends the task without
                        // delivering or caching anything.
                        bitmap = ImageUtils2.scaleBitmapByFactor(bitmap, 0.2f);
                        if (bitmap == null || bitmap.isRecycled()) {
                            return;
                        }

                        final Bitmap blur = BitmapBlur.blur(bitmap, 10);
                        if (blur == null || blur.isRecycled()) {
                            return;
                        }

                        MainHandler.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!blur.isRecycled() && callback != null) {
                                    callback.onDrawableLoaded(new BitmapDrawable(Q.getContext().getResources(), blur));
                                }
                            }
                        });

                        // Caching runs on the worker thread after the post, even when no listener
                        // is set, so a later stop() can deliver the blur straight away.
                        LockScreenBackground.cacheBlurBitmap(blur);
                        LockScreenBackground.cacheDrawable(drawable);

                    } catch (Throwable e) {
                        LogUtils.loge(LOG_TAG, "\u9501\u5c4f\u8bbe\u7f6e\u9ad8\u65af\u6a21\u7cca\u5931\u8d25\uff1a " + e.getMessage());
                    }
                }
            });

        } catch (Throwable e) {
            LogUtils.loge(LOG_TAG, "\u9501\u5c4f\u8bbe\u7f6e\u9ad8\u65af\u6a21\u7cca\u5931\u8d25\uff1a " + e.getMessage());
        }
    }
}
