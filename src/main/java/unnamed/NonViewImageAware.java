package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;

/**
 * Image target that is not attached to any view; it only reports a fixed size and scale type.
 */
public class NonViewImageAware implements ImageAwareView {

    public final String uri;
    public final ImageSize imageSize;
    public final ViewScaleType scaleType;

    /**
     * Constructor
     *
     * @throws IllegalArgumentException if <b>imageSize</b> or <b>scaleType</b> parameter is null
     */
    public NonViewImageAware(ImageSize imageSize, ViewScaleType scaleType) {
        this(null, imageSize, scaleType);
    }

    /**
     * Constructor
     *
     * @param uri       nonImageViewAware 的 uri
     * @throws IllegalArgumentException if <b>imageSize</b> or <b>scaleType</b> parameter is null
     */
    public NonViewImageAware(String uri, ImageSize imageSize, ViewScaleType scaleType) {
        if (imageSize == null) {
            throw new IllegalArgumentException("imageSize must not be null");
        }
        if (scaleType == null) {
            throw new IllegalArgumentException("scaleType must not be null");
        }

        this.uri = uri;
        this.imageSize = imageSize;
        this.scaleType = scaleType;
    }

    @Override
    public ViewScaleType getScaleType() {
        return scaleType;
    }

    @Override
    public View getWrappedView() {
        return null;
    }

    @Override
    public boolean setImageDrawable(Drawable drawable) {
        return true;
    }

    @Override
    public int getId() {
        return TextUtils.isEmpty(uri) ? super.hashCode() : uri.hashCode();
    }

    @Override
    public int getWidth() {
        return imageSize.getWidth();
    }

    @Override
    public int getHeight() {
        return imageSize.getHeight();
    }

    @Override
    public boolean isCollected() {
        return false;
    }

    @Override
    public boolean setImageBitmap(Bitmap bitmap) {
        return true;
    }
}
