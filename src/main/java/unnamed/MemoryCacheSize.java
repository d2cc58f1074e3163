/*
 * Displays a bitmap by setting it on the image-aware wrapper, then fading the wrapped view from
 * fully transparent to opaque over durationMillis, slowing toward the end.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;

/**
 * Shows a loaded image by fading it in over the given time in milliseconds.
 */
public class MemoryCacheSize implements BitmapDisplayer {
    private final int durationMillis;

    public MemoryCacheSize(int durationMillis) {
        this.durationMillis = durationMillis;
    }

    @Override
    public void display(Bitmap bitmap, ImageAwareView imageAware, LoadedFrom loadedFrom) {
        // The bitmap is set first, so when the view is null the image still shows, only without
        // the fade.
        imageAware.setImageBitmap(bitmap);
        View view = imageAware.getWrappedView();
        if (view != null) {
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(durationMillis);
            fadeIn.setInterpolator(new DecelerateInterpolator());
            view.startAnimation(fadeIn);
        }
    }
}
