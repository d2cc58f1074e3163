package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes the image a request names (a file path, a file:// or http(s) address) into a bitmap.
 */
public class ImageDecoder {

    protected final boolean loggingEnabled;

    public ImageDecoder(boolean loggingEnabled) {
        this.loggingEnabled = loggingEnabled;
    }

    /** The decoded image, or null when the data is not an image. */
    public Bitmap decode(ImageRequest req) throws IOException {
        try (InputStream in = ImageLoader2.open(req.getImageUri())) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
