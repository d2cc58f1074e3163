package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;

/**
 * Helpers of the download engine: task ids, file paths, message formatting, thread names and the state of the
 * network and of the app.
 */
public final class FileUtils2 {

    private FileUtils2() {
    }

    /** The id of the download of the url to the path: the hash of both. */
    public static int generateId(String url, String path) {
        return md5(formatString("%sp%s", url, path)).hashCode();
    }

    /** Where a download keeps its data until it is complete. */
    public static String getTempPath(String targetPath) {
        return formatString("%s.temp", targetPath);
    }

    /** The default file of a download of the url: a file named by its hash in the app's cache directory. */
    public static String computePath(String url) {
        Context context = AppContextHolder2.getContext();
        File root = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new File(root, md5(url)).getAbsolutePath();
    }

    public static String formatString(String message, Object... args) {
        return String.format(Locale.ENGLISH, message, args);
    }

    public static String buildThreadName(String name) {
        return "FileDownloader-" + name;
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Whether the download service must run in the foreground: from Android 8 on, when the app is not in the
     * foreground (a background app may not start a plain service).
     */
    public static boolean needForegroundService(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())) {
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }

    private static String md5(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, hash));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
