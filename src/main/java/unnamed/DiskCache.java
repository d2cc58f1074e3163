/*
 * Callers store data under a key with putStream, which takes a progress listener, or with
 * putBitmap, then get the stored File back by the same key.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * A disk cache of files by key (image URI): put a stream or a bitmap, get the file back, remove, close, clear.
 */
public interface DiskCache {

    File getDirectory();

    File get(String key);

    boolean putStream(String key, InputStream in, StreamUtils.ProgressListener listener) throws IOException;

    boolean putBitmap(String key, Bitmap bitmap) throws IOException;

    boolean remove(String key);

    void close();

    void clear();
}
