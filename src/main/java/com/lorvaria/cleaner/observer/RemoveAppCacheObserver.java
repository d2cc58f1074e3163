/*
 * A binder stub for the results of package data removal. Each onRemoveCompleted call is passed
 * straight to a CacheRemovalCallback with the package name and the success flag.
 */
package com.lorvaria.cleaner.observer;

import android.content.pm.IPackageDataObserver;

/**
 * Receives the system's answer to a cache removal (one package's, or all apps') and hands it to the given callback.
 */
public class RemoveAppCacheObserver extends IPackageDataObserver.Stub {

    private final CacheRemovalCallback callback;

    public RemoveAppCacheObserver(CacheRemovalCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onRemoveCompleted(String packageName, boolean succeeded) {
        // With no callback set, the result is ignored.
        if (callback != null) {
            callback.onRemoveCompleted(packageName, succeeded);
        }
    }

    /** Answer of a cache removal. */
    public interface CacheRemovalCallback {

        void onRemoveCompleted(String packageName, boolean success);
    }
}
