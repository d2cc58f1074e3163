package unnamed;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base cache for storing limited amount of data in bitmap. <br /> If cache size exceeds specified limit then the bitmap chosen by
 * {@link #evictOne()} is deleted from cache.
 *
 */
public abstract class LimitedBitmapCache extends BaseBitmapCache {


    private final static int MAX_CACHE_SIZE_MB = 16;
    private final static int MAX_CACHE_SIZE_BYTES = MAX_CACHE_SIZE_MB * 1024 * 1024;

    private final int sizeLimit;

    private final AtomicInteger currentSize;

    private final List<Bitmap> bitmaps = Collections.synchronizedList(new LinkedList<Bitmap>());

    /**
     * @param sizeLimit Maximum size for cache (in bytes)
     */
    public LimitedBitmapCache(int sizeLimit) {
        this.sizeLimit = sizeLimit;
        currentSize = new AtomicInteger();
        if (sizeLimit > MAX_CACHE_SIZE_BYTES) {
            Logger3.warn("You set too large memory cache size (more than %1$d Mb)", MAX_CACHE_SIZE_MB);
        }
    }

    @Override
    public boolean put(String key, Bitmap value) {
        boolean putSuccessfully = false;
        // Try to add value to hard cache
        int valueSize = sizeOf(value);
        int sizeLimit = getSizeLimit();
        int curCacheSize = currentSize.get();
        if (valueSize < sizeLimit) {
            while (curCacheSize + valueSize > sizeLimit) {
                Bitmap removedValue = evictOne();
                if (bitmaps.remove(removedValue)) {
                    curCacheSize = currentSize.addAndGet(-sizeOf(removedValue));
                }
            }
            bitmaps.add(value);
            currentSize.addAndGet(valueSize);
            putSuccessfully = true;
        }
        // Add value to the base cache
        super.put(key, value);
        return putSuccessfully;
    }

    public int getSizeLimit() {
        return sizeLimit;
    }


    @Override
    public void clear() {
        bitmaps.clear();
        currentSize.set(0);
        super.clear();
    }

    @Override
    public Bitmap remove(String key) {
        Bitmap value = super.get(key);
        if (value != null) {
            if (bitmaps.remove(value)) {
                currentSize.addAndGet(-sizeOf(value));
            }
        }
        return super.remove(key);
    }

    /**
     * Returns size of bitmap in bytes.
     */
    public abstract int sizeOf(Bitmap bitmap);

    /**
     * Evicts one bitmap from cache
     */
    public abstract Bitmap evictOne();

}
