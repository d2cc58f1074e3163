/*
 * Manages the app's own live wallpaper. requestSetWallpaper opens the system screen preset to
 * LiveWallpaperService and falls back to the general chooser. hasWallpaperPermission compares the
 * active wallpaper's package and service with the app's. The singleton keeps the still-wallpaper
 * bitmap that register last read, which getCurrentBitmap returns, while getDefaultBitmap reads a
 * fresh one on every call.
 */
package unnamed;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.blankj.utilcode.util.Utils;
import com.lorvaria.cleaner.module.home.wallpaper.LiveWallpaperService;

/**
 * The app's {@link LiveWallpaperService}: asks the system to set it, tells whether it is set,
 * and gives it the phone's wallpaper picture to draw on.
 */
public class WallpaperHelper {
    private static final WallpaperHelper INSTANCE = new WallpaperHelper();

    /**
     * Null until register runs, and null again if the last read failed or the wallpaper was not a
     * bitmap.
     */
    private Bitmap currentBitmap;

    private WallpaperHelper() {
    }

    public static WallpaperHelper getInstance() {
        return INSTANCE;
    }

    public static void requestSetWallpaper(Activity activity, int requestCode) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(activity, LiveWallpaperService.class));
        // When no activity answers the preset intent, the exception is caught and the plain
        // chooser opens instead, where the user must pick the wallpaper; a failure there is not
        // caught. The result arrives in the activity's onActivityResult with requestCode.
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            activity.startActivityForResult(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), requestCode);
        }
    }

    /** True when the app's live wallpaper is the phone's wallpaper. */
    public static boolean hasWallpaperPermission(Context context) {
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        // A still wallpaper gives null WallpaperInfo, so the answer is then false, as it is for
        // any other app's service.
        return info != null
                && context.getPackageName().equals(info.getPackageName())
                && LiveWallpaperService.class.getName().equals(info.getServiceName());
    }

    /** The phone's still wallpaper picture, or null when it is no bitmap. */
    public Bitmap getDefaultBitmap() {
        // Uses the application context from Utils, so this needs no caller context, unlike
        // register.
        return loadBitmap(Utils.getApp());
    }

    /** The picture last read for the running wallpaper, or null. */
    public Bitmap getCurrentBitmap() {
        return currentBitmap;
    }

    /** Called by the running wallpaper: reads the picture it draws on. */
    public void register(Context context) {
        currentBitmap = loadBitmap(context);
    }

    private static Bitmap loadBitmap(Context context) {
        try {
            // Any exception while reading the wallpaper is printed and null is returned, the same
            // as when the drawable is not a BitmapDrawable.
            Drawable drawable = WallpaperManager.getInstance(context).getDrawable();
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
