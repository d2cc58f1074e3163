/*
 * Handles ResetWallpaperService the same way WallpaperHelper handles the other live wallpaper.
 * setWallpaper opens the system screen preset to that service and falls back to the general
 * chooser if no activity answers. isWallpaperSet tells whether the active wallpaper is that
 * service of this app.
 */
package unnamed;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.lorvaria.cleaner.module.home.wallpaper.ResetWallpaperService;

/**
 * Sets the app's {@link ResetWallpaperService} as the live wallpaper through the system's wallpaper screen,
 * and tells whether it is the current one. {@link #pendingSource} names who asked for it, for the events.
 */
public class WallpaperSetter {

    /**
     * Global mutable text, empty by default. Nothing in this class reads or resets it, so callers
     * set it before asking and clear it themselves.
     */
    public static String pendingSource = "";

    public static void setWallpaper(Activity activity, int requestCode) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(activity, ResetWallpaperService.class));
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            activity.startActivityForResult(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), requestCode);
        }
    }

    public static boolean isWallpaperSet(Context context) {
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        // Both the package and the class name must match, so another app's wallpaper or this app's
        // other wallpaper service gives false, as does a still wallpaper, whose info is null.
        return info != null
                && context.getPackageName().equals(info.getPackageName())
                && ResetWallpaperService.class.getName().equals(info.getServiceName());
    }
}
