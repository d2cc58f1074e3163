/*
 * Static helpers for the lock screen's background. The wallpaper is fetched from WallpaperManager
 * on every call. A blurred bitmap and the drawable it was made from are cached together in static
 * fields with no locking. A caller can check through isCachedDrawable whether the cached blur
 * matches the current wallpaper.
 */
package unnamed;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.x.s.ls.Q;

/**
 * The lock screen's background: the system wallpaper, and the blurred copy of it made once and kept with the
 * wallpaper it was made from.
 */
public class LockScreenBackground {

    private static Bitmap cachedBlurBitmap;
    private static Drawable cachedDrawable;

    /** The system wallpaper. */
    public static Drawable getBackgroundDrawable() {
        return WallpaperManager.getInstance(Q.getContext()).getDrawable();
    }

    public static boolean hasCachedBlur() {
        // A recycled bitmap can no longer be drawn, so it counts as no cache.
        return cachedBlurBitmap != null && !cachedBlurBitmap.isRecycled();
    }

    public static Bitmap getCachedBlurBitmap() {
        return cachedBlurBitmap;
    }

    /** Whether the blurred copy was made from this wallpaper. */
    public static boolean isCachedDrawable(Drawable drawable) {
        if (drawable == null || cachedDrawable == null) {
            return false;
        }
        if (drawable == cachedDrawable) {
            return true;
        }
        // Two different BitmapDrawable objects also match when they wrap the very same Bitmap
        // object. Bitmaps with equal pixels that are different objects do not match.
        return drawable instanceof BitmapDrawable && cachedDrawable instanceof BitmapDrawable
                && ((BitmapDrawable) drawable).getBitmap() == ((BitmapDrawable) cachedDrawable).getBitmap();
    }

    public static void cacheBlurBitmap(Bitmap bitmap) {
        cachedBlurBitmap = bitmap;
    }

    public static void cacheDrawable(Drawable drawable) {
        cachedDrawable = drawable;
    }
}
