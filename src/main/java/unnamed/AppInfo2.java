/*
 * A mutable record that a storage scan fills through setters, one per field; getters exist only
 * for the path, the size and the package name.
 */
package unnamed;

import android.content.pm.PackageInfo;

/**
 * An APK file found on the storage: its path, size, time, label and package, and whether (and in which
 * version) that package is installed.
 */
public class AppInfo2 {

    private String path;

    private long size;

    private long lastModified;

    private String label;

    private PackageInfo packageInfo;

    private boolean installed;

    private int installedVersion;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Returns the value given to setSize; only the names differ.
     */
    public long getFileSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    public String getPackageName() {
        // Null until setPackageInfo receives a non-null PackageInfo, so callers must handle a
        // missing package.
        return packageInfo == null ? null : packageInfo.packageName;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public void setInstalledVersion(int installedVersion) {
        this.installedVersion = installedVersion;
    }
}
