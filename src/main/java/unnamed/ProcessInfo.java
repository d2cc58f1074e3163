/*
 * A mutable holder that the scan fills field by field through setters. The process name and the
 * apk path are not stored: both are read from the attached PackageInfo, so they stay null or empty
 * until setPackageInfo is called.
 */
package unnamed;

import android.content.pm.PackageInfo;

/**
 * A running process found by the boost scan: its pid, the app it belongs to and the memory it holds.
 */
public class ProcessInfo {
    private int pid;
    private long memorySize;
    private String appName;
    private boolean systemApp;
    /**
     * Source of both getProcessName and getPath; it may stay null, and both accessors handle that.
     */
    private PackageInfo packageInfo;

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public long getMemorySize() {
        return memorySize;
    }

    public void setMemorySize(long memorySize) {
        this.memorySize = memorySize;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public boolean isSystemApp() {
        return systemApp;
    }

    public void setSystemApp(boolean systemApp) {
        this.systemApp = systemApp;
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    /** The process's name: the package of the app that runs it. */
    public String getProcessName() {
        // Null when no PackageInfo is set, unlike getPath, which falls back to an empty string.
        return packageInfo == null ? null : packageInfo.packageName;
    }

    /** Path of the app's apk, "" when unknown. */
    public String getPath() {
        // Any link of the chain may be null, and a missing one gives the empty string instead of a
        // NullPointerException.
        if (packageInfo == null || packageInfo.applicationInfo == null || packageInfo.applicationInfo.sourceDir == null) {
            return "";
        }
        return packageInfo.applicationInfo.sourceDir;
    }
}
