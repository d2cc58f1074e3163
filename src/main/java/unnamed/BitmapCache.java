package unnamed;

import android.graphics.Bitmap;

import java.util.Collection;

/**
 * A memory cache of bitmaps by key (the image's url).
 */
public interface BitmapCache {

    /** Puts the bitmap under the key; returns whether it was kept. */
    boolean put(String key, Bitmap value);

    /** The bitmap under the key, or null. */
    Bitmap get(String key);

    /** Removes and returns the bitmap under the key, or null. */
    Bitmap remove(String key);

    /** The keys held now. */
    Collection<String> keys();

    /** Removes all bitmaps. */
    void clear();
}
