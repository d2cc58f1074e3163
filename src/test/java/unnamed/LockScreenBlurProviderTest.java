/*
 * Checks LockScreenBlurProvider. After addListener and stop, the listener gets the current
 * wallpaper drawable at once. Later it gets a drawable of a blurred copy, which
 * LockScreenBackground caches. A second stop delivers the cached copy directly. The cache is
 * static, so it is cleared before and after each test. The shadow makes getDrawable return the
 * bitmap set on the WallpaperManager.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.util.ArrayList;
import java.util.List;

/** The lock screen gets the wallpaper at once and its blurred copy once made; the copy is kept for the next time. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LockScreenBlurProviderTest.WallpaperPicture.class)
public class LockScreenBlurProviderTest {

    /** The set wallpaper picture as a drawable, as on a phone (Robolectric hands out none). */
    @Implements(WallpaperManager.class)
    public static class WallpaperPicture extends ShadowWallpaperManager {
        @Implementation
        protected Drawable getDrawable() {
            // The drawable wraps the system wallpaper bitmap, the one the test sets through
            // setBitmap.
            return new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), getBitmap(WallpaperManager.FLAG_SYSTEM));
        }
    }

    /**
     * At 100 by 200 pixels, the blurred size of 20 by 40 can be checked per side.
     */
    private final Bitmap picture = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
    private final List<Drawable> delivered = new ArrayList<>();

    @Before
    @After
    public void forgetTheBlurredCopy() throws Exception {
        // Both the blurred bitmap and the drawable cache are reset.
        LockScreenBackground.cacheBlurBitmap(null);
        LockScreenBackground.cacheDrawable(null);
    }

    @Test
    public void deliversTheWallpaperThenItsBlurredCopyAndReusesIt() throws Exception {
        WallpaperManager.getInstance(RuntimeEnvironment.getApplication()).setBitmap(picture);
        LockScreenBlurProvider provider = new LockScreenBlurProvider();
        provider.addListener(delivered::add);
        provider.stop();
        // The first delivery wraps the very bitmap that was set, not a copy.
        assertSame(picture, ((BitmapDrawable) delivered.get(0)).getBitmap());

        // Polls at most 1000 times at 10 ms, about ten seconds, idling the main looper each time
        // so posted results reach the listener, until two drawables have arrived and a blur is
        // cached.
        for (int i = 0; i < 1000 && (delivered.size() < 2 || !LockScreenBackground.hasCachedBlur()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        Bitmap blurred = ((BitmapDrawable) delivered.get(1)).getBitmap();
        // The copy is a fifth of the original per side: 100 / 5 = 20 and 200 / 5 = 40.
        assertEquals(20, blurred.getWidth());
        assertEquals(40, blurred.getHeight());
        assertSame(blurred, LockScreenBackground.getCachedBlurBitmap());

        provider.stop();
        // The second stop delivers synchronously: the third drawable wraps the cached blurred
        // bitmap, and no new blur is made.
        assertEquals(3, delivered.size());
        assertSame(blurred, ((BitmapDrawable) delivered.get(2)).getBitmap());
        // getDrawable builds a new BitmapDrawable on every call, so isCachedDrawable accepts a
        // drawable that is not the same object as the one cached.
        assertTrue(LockScreenBackground.isCachedDrawable(WallpaperManager.getInstance(RuntimeEnvironment.getApplication()).getDrawable()));
    }
}
