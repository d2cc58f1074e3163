/*
 * Answers install questions through the package manager in three ways. By package name it
 * delegates to AppUtils2. For an APK file it first parses the archive's own package name. It can
 * also list every installed package.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Answers which apps are installed: by package, by the APK file of an app, and as a list of packages.
 */
public final class AppInstallUtils {

    private AppInstallUtils() {
    }

    /** Whether the app in the APK file is installed; false when there is no such file or it is no APK. */
    public static boolean isInstalledByFile(Context context, File apkFile) {
        if (context == null || apkFile == null || !apkFile.isFile()) {
            return false;
        }
        // Parses the archive's manifest to learn its package name. The platform returns null when
        // the file cannot be read as a package, and that yields false.
        PackageInfo archiveInfo = context.getPackageManager().getPackageArchiveInfo(apkFile.getPath(), 0);
        return archiveInfo != null && AppUtils2.isPackageInstalled(context, archiveInfo.packageName);
    }

    /** The packages of the installed apps. */
    public static List<String> getInstalledList(Context context) {
        List<String> packageNames = new ArrayList<>();
        // Flag 0 asks for basic package info only, which is all the package name needs.
        for (PackageInfo packageInfo : context.getPackageManager().getInstalledPackages(0)) {
            packageNames.add(packageInfo.packageName);
        }
        return packageNames;
    }

    /** Whether the package is an app that can be opened from the launcher. */
    public static boolean isAvailable(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        // Both an app without a launcher activity and a package that is not installed give null
        // here, so both count as unavailable.
        return packageManager.getLaunchIntentForPackage(packageName) != null;
    }
}
