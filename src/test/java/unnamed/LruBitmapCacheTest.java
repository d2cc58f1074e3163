/*
 * Checks LruBitmapCache, which caps the total byte size of its bitmaps. put refuses a bitmap
 * larger than the limit, and get marks an entry as recently used. When a put would pass the limit,
 * the least recently used entries go first. evictOne removes and returns the least recently used
 * entry, or null when empty, so repeated calls reveal the order.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bitmap cache returns what it keeps, and when full lets go of the least recently used bitmap first. */
@RunWith(RobolectricTestRunner.class)
public class LruBitmapCacheTest {

    private static Bitmap bitmap() {
        // 10 by 10 pixels at ARGB_8888 is 4 bytes a pixel: 40-byte rows and 400 bytes in all.
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void keepsReturnsAndRemoves() {
        LruBitmapCache cache = new LruBitmapCache(1000);
        Bitmap a = bitmap();
        assertTrue(cache.put("a", a));
        assertSame(a, cache.get("a"));
        assertSame(a, cache.remove("a"));
        assertNull(cache.get("a"));
        assertNull(cache.evictOne());
    }

    @Test
    public void evictsTheLeastRecentlyUsedWhenFull() {
        // The size is rowBytes times height, 400 bytes here, so the limit of 1000 holds two
        // bitmaps but not three.
        int size = bitmap().getRowBytes() * 10;
        LruBitmapCache cache = new LruBitmapCache(size * 2 + size / 2);
        Bitmap a = bitmap();
        Bitmap b = bitmap();
        Bitmap c = bitmap();
        cache.put("a", a);
        cache.put("b", b);
        // Touching a leaves b as the least recently used.
        cache.get("a");
        cache.put("c", c);   // full: b, the least recently used, goes

        // With b gone, a is older than c, so a is evicted first.
        assertSame(a, cache.evictOne());
        assertSame(c, cache.evictOne());
        assertNull(cache.evictOne());
    }

    @Test
    public void aBitmapLargerThanTheLimitIsNotHeld() {
        // 100 by 100 pixels at 4 bytes is 40,000 bytes, far over the limit of 1000.
        Bitmap big = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        LruBitmapCache cache = new LruBitmapCache(1000);
        assertFalse(cache.put("big", big));
        // The refused bitmap was not kept, so there is nothing to evict.
        assertNull(cache.evictOne());
    }
}
