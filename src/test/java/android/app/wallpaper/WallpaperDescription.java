package android.app.wallpaper;

/**
 * Host fix for the tests: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class in its method
 * signatures, which the SDK 35 framework lacks; without it WallpaperManager cannot load under Robolectric.
 */
public final class WallpaperDescription {
}
