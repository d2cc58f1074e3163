package unnamed;

import android.graphics.Bitmap;

import java.io.IOException;

public interface BitmapDecoder {
    Bitmap toBitmap(ImageRequest imageDecoderRequest) throws IOException;
}
