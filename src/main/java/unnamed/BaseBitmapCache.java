/*
 * Maps each key to a reference of the subclass's kind, and reads unwrap that reference. A bitmap
 * the collector has taken therefore reads as null, while its key stays in the map until it is
 * removed or cleared.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * A bitmap cache that holds its bitmaps through references of the kind the subclass makes ({@link #createReference}),
 * so that the collector may take them back.
 */
public abstract class BaseBitmapCache implements BitmapCache {

    /**
     * Wrapped in a synchronized map so that single calls from several threads do not corrupt it.
     */
    private final Map<String, Reference<Bitmap>> softMap = Collections.synchronizedMap(new HashMap<String, Reference<Bitmap>>());

    @Override
    public Bitmap get(String key) {
        Reference<Bitmap> reference = softMap.get(key);
        return reference != null ? reference.get() : null;
    }

    @Override
    public boolean put(String key, Bitmap value) {
        softMap.put(key, createReference(value));
        // Always returns true, and any earlier entry under the same key is replaced.
        return true;
    }

    @Override
    public Bitmap remove(String key) {
        Reference<Bitmap> reference = softMap.remove(key);
        return reference != null ? reference.get() : null;
    }

    @Override
    public Collection<String> keys() {
        // Iterating a synchronized map's key set requires the map's own lock. The copy is made
        // under that lock, so callers get a snapshot they can walk freely.
        synchronized (softMap) {
            return new HashSet<String>(softMap.keySet());
        }
    }

    @Override
    public void clear() {
        softMap.clear();
    }

    /** Makes the reference that holds the bitmap. */
    public abstract Reference<Bitmap> createReference(Bitmap value);
}
