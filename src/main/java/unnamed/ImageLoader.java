/*
 * Declares two ways to load an image into an ImageView: from a URL string or from ImageOptions.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(ImageView imageView, String url, Context context);

    void loadImageWithOptions(ImageView imageView, ImageOptions options, Context context);
}
