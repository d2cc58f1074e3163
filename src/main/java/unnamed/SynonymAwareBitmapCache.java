/*
 * Wraps another bitmap cache so that keys the comparator treats as equal share one entry: storing
 * under a new synonym evicts the old one, while lookups, removal, listing and clearing pass
 * straight through.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.Collection;
import java.util.Comparator;

/**
 * A BitmapCache that is aware of that there could be multiple url synonyms pointing to the same image.
 * Wraps another BitmapCache.
 */
public class SynonymAwareBitmapCache implements BitmapCache {
    private final BitmapCache cache;
    private final Comparator<String> keyComparator;

    public SynonymAwareBitmapCache(BitmapCache bitmapCache, Comparator<String> keyComparator) {
        this.cache = bitmapCache;
        this.keyComparator = keyComparator;
    }

    @Override
    public boolean put(String key, Bitmap value) {
        synchronized (cache) {
            String synonymKey = null;
            // Linear scan over all keys, where a comparator result of 0 marks a synonym. Only the
            // first match is removed, and an identical key also matches, so it is removed before
            // being put again.
            for (String cacheKey : cache.keys()) {
                if (keyComparator.compare(key, cacheKey) == 0) {
                    synonymKey = cacheKey;
                    break;
                }
            }
            if (synonymKey != null) {
                cache.remove(synonymKey);
            }
        }
        return cache.put(key, value);
    }

    @Override
    public void clear() {
        cache.clear();
    }

    @Override
    public Bitmap get(String key) {
        return cache.get(key);
    }

    @Override
    public Collection<String> keys() {
        return cache.keys();
    }

    @Override
    public Bitmap remove(String key) {
        return cache.remove(key);
    }
}
