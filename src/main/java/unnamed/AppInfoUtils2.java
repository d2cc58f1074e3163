/*
 * Builds app records from an archive file on disk, from an installed package's PackageInfo and
 * from a database row, and flattens a record back into ContentValues. getApkInfo only takes the
 * PackageManager from a Context and hands off to parseApkInfo, which fills an AppInfo2 from file
 * metadata and the archive's parsed package data. toAppInfo and fromCursor both produce
 * PackageDetails. The column names that fromCursor reads and toContentValues writes all come from
 * StringLookup. No state is kept between calls, and every method returns null when its main input
 * is null.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.text.TextUtils;

import java.io.File;

public class AppInfoUtils2 {
    /**
     * 获取apk文件信息
     *
     * @param context context
     * @param apkPath 路径
     * @return 返回apk文件信息
     */
    public static AppInfo2 getApkInfo(Context context, String apkPath) {
        // A null Context gives null before any PackageManager is touched.
        if (context == null) {
            return null;
        }
        return parseApkInfo(context.getPackageManager(), apkPath);
    }


    /**
     * 获取apk文件的信息
     *
     * @param packageManager PackageManager
     * @param apkPath        安装包路径
     * @return 返回apk文件的信息
     */
    public static AppInfo2 parseApkInfo(PackageManager packageManager,
                                        String apkPath) {
        // Rejects a null or empty path and any path not ending with the suffix from StringLookup;
        // the existence check below makes a missing file return null as well.
        if (packageManager == null || apkPath == null || TextUtils.isEmpty(apkPath)
                || !apkPath.endsWith(StringLookup.decodeText(""))) {
            return null;
        }

        File apkFile = new File(apkPath);
        if (!apkFile.exists())
            return null;

        // Path, size and modification time are set before parsing, so an archive the
        // PackageManager cannot parse still yields an AppInfo2 with file data but no label or
        // package info.
        AppInfo2 info = new AppInfo2();
        info.setPath(apkPath);
        info.setSize(apkFile.length());
        info.setLastModified(apkFile.lastModified());

        // Flags 0 asks for the basic package fields only; a null result leaves label and package
        // info unset.
        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkPath, 0);
        if (packageInfo != null) {
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            if (applicationInfo != null) {
                // An archive's ApplicationInfo has no install location, so both source paths are
                // pointed at the archive file before the label is requested, letting its label
                // resource be read from that file.
                applicationInfo.sourceDir = apkPath;
                applicationInfo.publicSourceDir = apkPath;
                CharSequence label = packageManager.getApplicationLabel(applicationInfo).toString();
                String applicationName = label != null ? label.toString() : null;
                info.setLabel(applicationName);
            }
            info.setPackageInfo(packageInfo);
        }

        return info;
    }


    /**
     * Pinned is set when the app is a system app or an updated system app; flags holding only
     * FLAG_UPDATED_SYSTEM_APP still give true. When applicationInfo is null, label and pinned keep
     * their defaults and only the PackageInfo is attached.
     */
    public static PackageDetails toAppInfo(PackageManager packageManager, PackageInfo packageInfo) {
        if (packageManager == null || packageInfo == null) {
            return null;
        }

        PackageDetails packageDetails = new PackageDetails();

        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
        if (applicationInfo != null) {
            CharSequence label = packageManager.getApplicationLabel(applicationInfo).toString();
            String applicationName = label != null ? label.toString() : null;
            packageDetails.setLabel(applicationName);

            int flags = applicationInfo.flags;
            boolean isSystemApp = (flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            boolean isSystemUpdateApp = (flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
            packageDetails.setPinned(isSystemApp || isSystemUpdateApp);
        }
        packageDetails.setPackageInfo(packageInfo);

        return packageDetails;
    }


    /**
     * Reads the row at the cursor's current position, so the caller must have moved onto a row
     * first. Integer columns equal to 1 become true and any other value false. The PackageInfo is
     * created fresh, so it carries only package name, version code, version name and the two
     * timestamps.
     */
    public static PackageDetails fromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }

        PackageDetails packageDetails = new PackageDetails();

        packageDetails.setDataSize(cursor.getLong(cursor.getColumnIndex(StringLookup.decodeText(""))));
        packageDetails.setLabel(cursor.getString(cursor.getColumnIndex(StringLookup.decodeText(""))));
        packageDetails.setHidden(cursor.getInt(cursor.getColumnIndex(StringLookup.decodeText(""))) == 1);
        packageDetails.setInstallTime(cursor.getLong(cursor.getColumnIndex(StringLookup.decodeText(""))));
        packageDetails.setPinned(cursor.getInt(cursor.getColumnIndex(StringLookup.decodeText(""))) == 1);
        packageDetails.setChecked(cursor.getInt(cursor.getColumnIndex(StringLookup.decodeText(""))) == 1);

        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = cursor.getString(cursor.getColumnIndex(StringLookup.decodeText("")));
        packageInfo.versionCode = cursor.getInt(cursor.getColumnIndex(StringLookup.decodeText("")));
        packageInfo.versionName = cursor.getString(cursor.getColumnIndex(StringLookup.decodeText("")));

        packageInfo.firstInstallTime = cursor.getLong(cursor.getColumnIndex(StringLookup.decodeText("")));
        packageInfo.lastUpdateTime = cursor.getLong(cursor.getColumnIndex(StringLookup.decodeText("")));
        packageDetails.setPackageInfo(packageInfo);
        return packageDetails;
    }

    /**
     * Hidden and pinned are written as 1 or 0, matching the == 1 test fromCursor applies when
     * reading them back.
     */
    public static ContentValues toContentValues(PackageDetails info) {
        if (info == null) {
            return null;
        }

        ContentValues values = new ContentValues();
        values.put(StringLookup.decodeText(""), info.getLabel());
        values.put(StringLookup.decodeText(""), info.getPackageName());
        values.put(StringLookup.decodeText(""), info.getVersionCode());
        values.put(StringLookup.decodeText(""), info.getVersionName());
        values.put(StringLookup.decodeText(""), info.isHidden() ? 1 : 0);
        values.put(StringLookup.decodeText(""), info.isPinned() ? 1 : 0);
        values.put(StringLookup.decodeText(""), info.getFirstInstallTime());
        values.put(StringLookup.decodeText(""), info.getLastUpdateTime());
        values.put(StringLookup.decodeText(""), info.isChecked());

        return values;
    }
}
