package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;

/**
 * Puts a loaded bitmap into an image view, in the displayer's own way.
 */
public interface BitmapDisplayer {

    void display(Bitmap bitmap, ImageAwareView imageAware, LoadedFrom loadedFrom);
}
