/*
 * Puts two 2×2 bitmaps in a new cache under "a" and "b". It then checks that lookups return the
 * same objects, that the key set is right, that remove gives the bitmap once, and that clear
 * empties the cache. The local variables a and b hold strong references, so the cache's weak
 * references cannot lose the bitmaps during the test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

/** The weak bitmap cache returns the bitmaps it holds by key, lists its keys, and forgets on remove and clear. */
@RunWith(RobolectricTestRunner.class)
public class WeakBitmapCacheTest {

    @Test
    public void keepsReturnsAndForgets() {
        WeakBitmapCache cache = new WeakBitmapCache();
        Bitmap a = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        Bitmap b = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        assertTrue(cache.put("a", a));
        cache.put("b", b);
        assertSame(a, cache.get("a"));
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), cache.keys());

        assertSame(a, cache.remove("a"));
        assertNull(cache.get("a"));
        // Removing a key that was already removed gives null rather than throwing.
        assertNull(cache.remove("a"));
        cache.clear();
        assertNull(cache.get("b"));
        assertTrue(cache.keys().isEmpty());
    }
}
