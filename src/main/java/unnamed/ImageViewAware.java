/*
 * An adapter giving displayers an ImageAwareView over a plain ImageView: size, scale type and
 * image setters go straight to the view, which is held by a strong reference.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;

/**
 * An image view as the displayers' target.
 */
public final class ImageViewAware implements ImageAwareView {

    private final ImageView imageView;

    public ImageViewAware(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public int getWidth() {
        return imageView.getWidth();
    }

    @Override
    public int getHeight() {
        return imageView.getHeight();
    }

    @Override
    public ViewScaleType getScaleType() {
        return ViewScaleType.fromImageView(imageView);
    }

    @Override
    public View getWrappedView() {
        return imageView;
    }

    @Override
    public boolean isCollected() {
        // Always false: the view is held strongly, so it cannot have been collected while this
        // adapter lives.
        return false;
    }

    @Override
    public int getId() {
        // The view's hashCode stands in as the id, so adapters wrapping the same view report the
        // same id.
        return imageView.hashCode();
    }

    @Override
    public boolean setImageDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
        // Both setters report true because the change is applied to the view at once.
        return true;
    }

    @Override
    public boolean setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        return true;
    }
}
