/*
 * Checks SynonymAwareBitmapCache wrapping a WeakBitmapCache with a comparator that treats two urls
 * as the same when they match up to the query string.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;

/** Putting an image under a url that the comparator finds the same as a kept one replaces the kept entry. */
@RunWith(RobolectricTestRunner.class)
public class SynonymAwareBitmapCacheTest {

    @Test
    public void aSynonymReplacesTheKeptEntry() {
        // Splitting at the question mark drops the query, so a.png?w=2 and a.png?w=4 compare
        // equal, while icon.png differs from both.
        Comparator<String> sameFile = Comparator.comparing(url -> url.split("\\?")[0]);
        SynonymAwareBitmapCache cache = new SynonymAwareBitmapCache(new WeakBitmapCache(), sameFile);
        // The bitmaps stay referenced by locals until the end, so the weak cache can still return
        // them.
        Bitmap small = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        Bitmap large = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Bitmap icon = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        cache.put("http://example.com/a.png?w=2", small);
        cache.put("http://example.com/icon.png", icon);
        // Putting the larger image under a synonym url removes the a.png?w=2 entry, and icon.png
        // stays.
        cache.put("http://example.com/a.png?w=4", large);

        assertEquals(new HashSet<>(Arrays.asList("http://example.com/a.png?w=4", "http://example.com/icon.png")),
                cache.keys());
        // The replaced url finds nothing even though a synonym of it is kept, so get matches keys
        // exactly.
        assertNull(cache.get("http://example.com/a.png?w=2"));
        assertSame(large, cache.get("http://example.com/a.png?w=4"));
        assertSame(icon, cache.get("http://example.com/icon.png"));
    }
}
