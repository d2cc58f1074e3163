package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public final class CacheDirectoryUtils {
    private static final String EXTERNAL_STORAGE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";
    private static final String defaultImagesDirName = "uil-images"; // default directory name for cache images

    private CacheDirectoryUtils() {
    }

    /**
     * Returns application cache directory. Cache directory will be created on
     * SD card <i>("/Android/data/[app_package_name]/cache")</i> (if card is
     * mounted and app has appropriate permission) or on device's file system
     * depending incoming parameters.
     *
     * @param context       Application context
     * @param preferExternal Whether prefer external location for cache
     * @return Cache {@link File directory}.
     */
    public static File getCacheDirectory(Context context, boolean preferExternal) {
        File appCacheDir = null;
        String externalStorageState;
        try {
            externalStorageState = Environment.getExternalStorageState();
        } catch (NullPointerException e) {
            externalStorageState = "";
        } catch (IncompatibleClassChangeError e) {
            externalStorageState = "";
        }
        if (preferExternal && "mounted".equals(externalStorageState) && hasStoragePermission(context)) {
            appCacheDir = getExternalCacheDirectory(context);
        }
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }
        if (appCacheDir == null) {
            String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
            Logger3.warn("Can't define system cache directory! '%s' will be used.", cacheDirPath);
            appCacheDir = new File(cacheDirPath);
        }
        return appCacheDir;
    }
    public static File getDefaultCacheDirectory(Context context) {
        return getCacheDirectory(context, true);
    }
    private static File getExternalCacheDirectory(Context context) {
        File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        File appCacheDir = new File(new File(dataDir, context.getPackageName()), "cache");
        if (!appCacheDir.exists()) {
            if (!appCacheDir.mkdirs()) {
                Logger3.warn("Unable to create external cache directory");
                return null;
            }
            try {
                new File(appCacheDir, ".nomedia").createNewFile();
            } catch (IOException e) {
                Logger3.error("Can't create \".nomedia\" file in application external cache directory");
            }
        }
        return appCacheDir;
    }

    /**
     * Возвращает папку для хранения кэш-файлов с изображениями
     */
    public static File getImageCacheDirectory(Context context) {
        return getOrCreateSubDirectory(context, defaultImagesDirName);
    }

    /**
     * Возвращает внешний каталог для приложения, предназначенный для постоянного хранения файлов.
     */
    public static File getExternalDirectory(Context context, String name) {
        File dir = null;
        if ("mounted".equals(Environment.getExternalStorageState()) && hasStoragePermission(context)) {
            dir = new File(Environment.getExternalStorageDirectory(), name);
        }
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            dir = context.getCacheDir();
        }
        return dir;
    }

    /**
     * Возвращает подкаталог в каталоге кэша по умолчанию
     */


    public static File getOrCreateSubDirectory(Context context, String name) {
        File appCacheDir = CacheDirectoryUtils.getDefaultCacheDirectory(context);
        File newDir = new File(appCacheDir, name);
        if (newDir.exists() || newDir.mkdir()) {
            return newDir;
        }
        return appCacheDir;
    }
    /**
     * Возвращает внешнюю папку или каталог кэша.
     *
     * @param isPrefer 如果设置为true，则获取外部存储返回，否则返回缓存目录
     */
    public static File getExternalDirectoryOrCache(Context context, String name, boolean isPrefer) {
        File dir = null;
        if (isPrefer && "mounted".equals(Environment.getExternalStorageState()) && hasStoragePermission(context)) {
            dir = new File(Environment.getExternalStorageDirectory(), name);
        }
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            dir = context.getCacheDir();
        }
        return dir;
    }

    /**
     * 判断是否存在外部存储读写权限
     */
    private static boolean hasStoragePermission(Context context) {
        int perm = context.checkCallingOrSelfPermission(EXTERNAL_STORAGE_PERMISSION);
        return perm == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }
}
