/*
 * A binder stub that the package manager calls back with each package's size statistics. Every
 * answer is forwarded unchanged to a PackageStatsCallback, and that callback is where the sizes
 * are used.
 */
package com.lorvaria.cleaner.observer;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

/**
 * Receives the system's answers to package size queries (cache, code and data sizes of each package asked about)
 * and hands each one to the given callback.
 */
public class AppCacheSizeObserver extends IPackageStatsObserver.Stub {

    private final PackageStatsCallback callback;
    /** The number of packages whose sizes were asked for. */
    private final int packageCount;

    public AppCacheSizeObserver(PackageStatsCallback callback, int packageCount) {
        this.callback = callback;
        this.packageCount = packageCount;
    }

    @Override
    public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
        // A null callback is allowed; the answers are then dropped instead of throwing inside the
        // binder callback.
        if (callback != null) {
            callback.onGetStatsCompleted(stats, succeeded);
        }
    }

    /** Answer of a package size query. */
    public interface PackageStatsCallback {

        void onGetStatsCompleted(PackageStats stats, boolean succeeded);
    }
}
