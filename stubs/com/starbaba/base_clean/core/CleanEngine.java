// Stand-in for com.starbaba.base_clean.core.CleanEngine (the maker's cleaning library, not served): measures the
// memory in use and the junk (cache files) that a clean would free.
package com.starbaba.base_clean.core;

import android.app.ActivityManager;
import android.content.Context;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Measures what a clean would free. Each scan answers its callback at once, on the calling thread, with the size in
 * bytes and true (the scan is done). Other apps' caches can't be read by an app on current Android, so the junk is
 * this app's own cache files.
 */
public final class CleanEngine {

    /** The engine, as the Kotlin object the callers know. */
    public static final CleanEngine INSTANCE = new CleanEngine();

    private CleanEngine() {
    }

    /** Measures the memory in use (total less available), which a boost frees part of. */
    public static void scanMemory(Context context, Function2<Long, Boolean, Unit> callback) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        callback.invoke(memoryInfo.totalMem - memoryInfo.availMem, true);
    }

    /** Searches the junk files and answers their total size. */
    public static void startSearchJunk(Context context, Function2<Long, Boolean, Unit> callback) {
        callback.invoke(sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir()), true);
    }

    /** Answers the total size of the junk files. */
    public static void queryJunkSize(Context context, Function2<Long, Boolean, Unit> callback) {
        startSearchJunk(context, callback);
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
