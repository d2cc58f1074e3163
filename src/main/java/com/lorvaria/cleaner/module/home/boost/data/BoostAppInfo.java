/*
 * A holder filled by the boost scan. The package name is not stored separately but read from
 * packageInfo, so it is null until setPackageInfo gives a non-null PackageInfo. memorySize is the
 * figure QuickenModel adds up as freed bytes.
 */
package com.lorvaria.cleaner.module.home.boost.data;

import android.content.pm.PackageInfo;

import java.util.ArrayList;

import unnamed.ProcessInfo;

/**
 * A running app found by the boost scan: its package, label, memory held and the processes it runs.
 */
public class BoostAppInfo {

    private String appName;
    private boolean systemApp;
    private long memorySize;
    private PackageInfo packageInfo;
    private ArrayList<ProcessInfo> processInfoList;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setSystemApp(boolean systemApp) {
        this.systemApp = systemApp;
    }

    public long getMemorySize() {
        return memorySize;
    }

    public void setMemorySize(long memorySize) {
        this.memorySize = memorySize;
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    public String getPackageName() {
        // QuickenModel.boostApps skips any entry for which this returns null.
        return packageInfo == null ? null : packageInfo.packageName;
    }

    public ArrayList<ProcessInfo> getProcessInfoList() {
        return processInfoList;
    }

    public void setProcessInfoList(ArrayList<ProcessInfo> processInfoList) {
        this.processInfoList = processInfoList;
    }
}
