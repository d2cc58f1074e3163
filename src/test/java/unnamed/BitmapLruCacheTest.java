/*
 * Tests BitmapLruCache's byte-bounded eviction with ARGB_8888 squares of side*side*4 bytes: 5
 * gives 100, 10 gives 400, 12 gives 576 and 20 gives 1600, against a 1000-byte limit.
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

/** The size-limited bitmap cache makes room by letting go of its largest bitmap first; a removed one frees its room. */
@RunWith(RobolectricTestRunner.class)
public class BitmapLruCacheTest {

    private static Bitmap square(int side) {
        return Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void evictsTheLargestWhenFull() {
        BitmapLruCache cache = new BitmapLruCache(1000);
        Bitmap small = square(5);
        Bitmap large = square(12);
        Bitmap other = square(10);
        assertTrue(cache.put("small", small));
        assertTrue(cache.put("large", large));
        // Adding 400 bytes to the 676 already held gives 1076, over the limit, so this put must
        // evict; the 576-byte "large" bitmap goes, which is why evictOne never returns it below.
        assertTrue(cache.put("other", other));

        // The remaining 400-byte and 100-byte bitmaps leave largest first, and evictOne returns
        // null once the cache is empty.
        assertSame(other, cache.evictOne());
        assertSame(small, cache.evictOne());
        assertNull(cache.evictOne());
        // 1600 bytes exceeds the whole limit, so put refuses the bitmap outright.
        assertFalse(cache.put("huge", square(20)));
    }

    @Test
    public void aRemovedBitmapFreesItsRoom() {
        BitmapLruCache cache = new BitmapLruCache(1000);
        Bitmap small = square(5);
        Bitmap first = square(12);
        Bitmap second = square(12);
        cache.put("small", small);
        cache.put("first", first);
        // remove returns the bitmap and gives back its 576 bytes, so the second 576-byte square
        // fits beside the 100-byte one (676 in all) with no eviction.
        assertSame(first, cache.remove("first"));
        cache.put("second", second);

        assertSame(second, cache.evictOne());
        assertSame(small, cache.evictOne());
        assertNull(cache.evictOne());
    }
}
