/*
 * Extends LimitedBitmapCache with a side map from each stored bitmap to its byte size. It records
 * a size only when the parent accepts a put. It drops the size when an entry is removed or the
 * cache is cleared. When asked to evict, it picks the largest bitmap rather than the oldest.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BitmapLruCache extends LimitedBitmapCache {

    /**
     * Keyed by the bitmap object itself, not by the string key, so one bitmap stored under two
     * keys has a single size entry.
     */
    private final Map<Bitmap, Integer> sizes = Collections.synchronizedMap(new HashMap<Bitmap, Integer>());

    public BitmapLruCache(int sizeLimit) {
        super(sizeLimit);
    }

    @Override
    public boolean put(String key, Bitmap value) {
        // Only a value the parent actually stored gets a size entry, so sizes never lists a
        // rejected bitmap.
        if (super.put(key, value)) {
            sizes.put(value, sizeOf(value));
            return true;
        }
        return false;
    }

    @Override
    public Reference<Bitmap> createReference(Bitmap value) {
        return new WeakReference<>(value);
    }

    @Override
    public int sizeOf(Bitmap value) {
        // Bytes held by the pixel rows, e.g. 400 bytes per row times 300 rows gives 120000.
        return value.getRowBytes() * value.getHeight();
    }

    @Override
    public Bitmap evictOne() {
        Bitmap toBeRemoved = null;
        Integer fileSize = null;
        Set<Map.Entry<Bitmap, Integer>> sizesEntries = sizes.entrySet();
        // Iterating a view of a synchronized map needs a manual lock on the map itself, or a
        // concurrent put could break the loop.
        synchronized (sizes) {
            for (Map.Entry<Bitmap, Integer> entry : sizesEntries) {
                if (toBeRemoved == null) {
                    toBeRemoved = entry.getKey();
                    fileSize = entry.getValue();
                } else {
                    final Integer size = entry.getValue();
                    // The comparison is strictly greater, so on a tie the first bitmap seen stays
                    // the choice.
                    if (size > fileSize) {
                        toBeRemoved = entry.getKey();
                        fileSize = size;
                    }
                }
            }
        }
        // With no entries, toBeRemoved stays null, this removal does nothing and null is returned.
        sizes.remove(toBeRemoved);
        return toBeRemoved;
    }

    @Override
    public void clear() {
        sizes.clear();
        super.clear();
    }

    @Override
    public Bitmap remove(String key) {
        // The bitmap is fetched before the parent removes it, since afterwards its size entry
        // could no longer be found by key.
        Bitmap value = super.get(key);
        if (value != null) {
            sizes.remove(value);
        }
        return super.remove(key);
    }
}
