/*
 * Reads and clears app caches by reflection on PackageManager methods, whose names come from
 * StringLookup.decodeText, and reports through ResultCallback. Single-package queries use a
 * reflected stats method with an AppCacheSizeObserver below API 26, and StorageStatsManager from
 * API 26 on. The full scan sends every installed package to one shared observer. The static
 * fallbackPending flag is set true before that loop and cleared by any stats callback, and it
 * decides whether simulateCacheScan runs afterwards. simulateCacheScan does not measure anything:
 * it produces random sizes for a random fifth of unpinned packages and posts them on a Handler
 * over roughly 3.3 to 4 seconds.
 */
package unnamed;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;

import com.lorvaria.cleaner.observer.AppCacheSizeObserver;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import com.lorvaria.cleaner.observer.RemoveAppCacheObserver;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AppCacheUtils {
    /**
     * Static, so every scan shares it: scanAllPackageCaches sets it true before dispatching, and
     * each stats callback sets it false.
     */
    private static boolean fallbackPending = true;

    /**
     * Returns its argument unchanged, so a call can stand inside an expression.
     */
    public static boolean setFallbackPending(boolean pending) {
        fallbackPending = pending;
        return pending;
    }

    /**
     * 清理全部应用缓存
     *
     * @param context 上下文
     */
    public static void clearAllCache(final Context context, final ResultCallback callback) {
        // The reflected method takes a byte count and an observer, and is given the data partition
        // size minus one. ResultCallback.onComplete is the only callback used; onResult is never
        // called here.
        PackageManager pm = context.getPackageManager();
        Method cache = null;
        try {
            cache = PackageManager.class.getMethod(StringLookup.decodeText(""), long.class, IPackageDataObserver.class);
            if (cache != null) {
                //利用谷歌隐藏的API
                cache.invoke(pm, getTotalStorageBytes() - 1, new RemoveAppCacheObserver(new RemoveAppCacheObserver.CacheRemovalCallback() {
                    @Override
                    public void onRemoveCompleted(String packageName, boolean success) {
                        // 仅在返回失败且没有包名时回调完成
                        if (!success && packageName == null) {
                            callback.onComplete();
                        }
                    }
                }));
            }
        } catch (Exception e) {
            // A missing method or a failed invoke is only logged, so the callback is never called
            // in that case.
            e.printStackTrace();
        }
    }

    public static void clearPackageCache(Context context, String packageName, final ResultCallback callback) {
        PackageManager pm = context.getPackageManager();
        Method cache = null;
        try {
            // The reflected method takes (String, IPackageDataObserver). onComplete fires only on
            // a success report; a failure or an exception leaves the callback uncalled.
            cache = PackageManager.class.getMethod(StringLookup.decodeText(""), String.class, IPackageDataObserver.class);
            if (cache != null) {
                cache.invoke(pm, packageName, new RemoveAppCacheObserver(new RemoveAppCacheObserver.CacheRemovalCallback() {
                    @Override
                    public void onRemoveCompleted(String removedPackage, boolean success) {
                        if (success) {
                            callback.onComplete();
                        }
                    }
                }));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 查询某个app缓存结果
     *
     * @param context 上下文
     */
    public static boolean queryPackageCacheSize(Context context, String packageName, final ResultCallback callback) {
        // The branch is chosen by SDK level, not by whether the reflected method exists.
        if (Build.VERSION.SDK_INT < 26) {
            PackageManager pManager = context.getPackageManager();
            Method mGetPackageSizeInfoMethod = null;
            try {
                // The observer is built with 1 here, while the full scan passes the number of
                // installed packages.
                mGetPackageSizeInfoMethod = PackageManager.class.getMethod(StringLookup.decodeText(""), String.class, IPackageStatsObserver.class);
                AppCacheSizeObserver statsObserver = new AppCacheSizeObserver(new AppCacheSizeObserver.PackageStatsCallback() {
                    @Override
                    public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
                        CacheSizeInfo cacheSizeInfo = new CacheSizeInfo();
                        cacheSizeInfo.cacheSize = pStats.cacheSize;
                        cacheSizeInfo.codeSize = pStats.codeSize;
                        cacheSizeInfo.dataSize = pStats.dataSize;
                        cacheSizeInfo.packageName = pStats.packageName;
                        callback.onResult(cacheSizeInfo, succeeded);
                    }
                }, 1);
                // An unknown package makes getPackageInfo throw NameNotFoundException, which ends
                // in the catch and returns false rather than reaching the null branch.
                PackageInfo packageInfo = pManager.getPackageInfo(packageName, 0);
                if (packageInfo != null) {
                    mGetPackageSizeInfoMethod.invoke(pManager, packageInfo.packageName, statsObserver);
                    // True only means the request was dispatched; the sizes arrive later through
                    // the observer callback.
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
        else {
            try {
                // queryStatsForUid reports totals for the whole uid, so packages sharing a uid get
                // combined figures.
                StorageStatsManager storageStatsManager = (StorageStatsManager) context.getSystemService(StringLookup.decodeText(""));
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageInfo.packageName, 0);
                StorageStats storageStats = storageStatsManager.queryStatsForUid(appInfo.storageUuid, appInfo.uid);

                CacheSizeInfo cacheSizeInfo = new CacheSizeInfo();
                cacheSizeInfo.cacheSize = storageStats.getCacheBytes();
                cacheSizeInfo.codeSize = storageStats.getAppBytes();
                cacheSizeInfo.dataSize = storageStats.getDataBytes();
                cacheSizeInfo.packageName = packageInfo.packageName;
                callback.onResult(cacheSizeInfo, true);
                return true;
            } catch (Exception e) {
                // On any failure this branch still reports zero sizes with succeeded=true and
                // returns true. On API 26+ callers therefore cannot tell a failed query from an
                // empty cache.
                e.printStackTrace();
                CacheSizeInfo cacheSizeInfo = new CacheSizeInfo();
                cacheSizeInfo.cacheSize = 0;
                cacheSizeInfo.codeSize = 0;
                cacheSizeInfo.dataSize = 0;
                cacheSizeInfo.packageName = packageName;
                callback.onResult(cacheSizeInfo, true);
                return true;
            }
        }
    }

    /**
     * 获取手机系统存储容量
     *
     * @return 字节
     */
    @SuppressWarnings("deprecation")
    private static long getTotalStorageBytes() {
        // Size of the data partition as block count times block size. blockSize is a long, so the
        // product is computed in long arithmetic; for example, 15,000,000 blocks of 4096 bytes
        // gives 61,440,000,000 bytes.
        String path = Environment.getDataDirectory().getPath();
        StatFs stat = new StatFs(path);
        long blockSize = stat.getBlockSize();
        return stat.getBlockCount() * blockSize;
    }



    /**
     * onResult carries per-package sizes, and in the simulated scan it also marks the last item
     * through succeeded. onComplete is used only by the clear methods.
     */
    public interface ResultCallback {
        void onResult(CacheSizeInfo cacheSizeInfo, boolean succeeded);
        void onComplete();
    }

    /**
     * 扫描缓存
     */
    public static void scanAllPackageCaches(Context context, final ResultCallback callback) {
        PackageManager pm = context.getPackageManager();
        try {
            // The method lookup comes before listing packages, so on a device without it the catch
            // runs the simulation straight away.
            Method method = PackageManager.class.getMethod(StringLookup.decodeText(""), String.class, IPackageStatsObserver.class);
            List<PackageInfo> getPackages = pm.getInstalledPackages(0);

            // The flag is reset before dispatch so that only a callback from this scan can clear
            // it.
            fallbackPending = true;
            AppCacheSizeObserver appCacheSizeObserver = new AppCacheSizeObserver(new AppCacheSizeObserver.PackageStatsCallback() {
                @Override
                public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
                    CacheSizeInfo cacheSizeInfo = new CacheSizeInfo();
                    cacheSizeInfo.cacheSize = pStats.cacheSize;
                    cacheSizeInfo.codeSize = pStats.codeSize;
                    cacheSizeInfo.dataSize = pStats.dataSize;
                    cacheSizeInfo.packageName = pStats.packageName;
                    callback.onResult(cacheSizeInfo, succeeded);
                    // 如果回调回来了，说明系统支持了通知接口，不需要再用模拟的方案了！
                    setFallbackPending(false);
                }
            }, getPackages.size());
            for (PackageInfo packageInfo : getPackages) {
                method.invoke(pm, packageInfo.packageName, appCacheSizeObserver);
            }
            // The flag is read right after the loop, so it only reflects callbacks that have
            // already arrived by then.
            if (fallbackPending) {// 没有系统API接口，变向采取模拟方案！！！
                simulateCacheScan(context, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            simulateCacheScan(context, callback);
        }

    }

    private static void simulateCacheScan(Context context, final ResultCallback callback) {
        // A Handler needs a Looper. On a thread without one, a Looper is prepared here, and
        // Looper.loop at the end blocks this thread until the posted quit runs.
        boolean ownLooper = Looper.myLooper() == null;
        if (ownLooper) {
            Looper.prepare();
        }
        final Handler handler = new Handler();

        long allStorageSize = getTotalStorageBytes();
        // Pinned packages are skipped below, so they never receive generated sizes.
        ArrayList<PackageDetails> allPackages = PackageListManager.getInstance(context).listPackages(false, false, false, true);
        final ArrayList<PackageDetails> availablePackages = new ArrayList<>();
        if (allPackages != null && allPackages.size() > 0) {
            for (PackageDetails packageDetails : allPackages) {
                if (packageDetails.isPinned()) {//如果是钉住的话，不参与统计和显示
                    continue;
                }
                availablePackages.add(packageDetails);
            }
        }

        int allPackageSize = availablePackages.size();
        // The simulated scan length is random, in the range 3300 ms up to but not including 4000
        // ms.
        double duration = Math.random() * 700 + 3300;
        // Twenty percent, truncated: 14 packages gives 2, and fewer than 5 packages gives 0, which
        // takes the else branch with a single zero-sized result.
        int needScanCacheSize = (int) (allPackageSize * 0.20D);
        if (needScanCacheSize >= 1) {//随机选择其中20%的应用生成缓存信息
            final Map<String, String> packageCollector = new HashMap<>();
            // 32*1024*1024 fits in an int, and multiplying by 1024L makes the limit 34,359,738,368
            // bytes, computed without overflow.
            if (allStorageSize < 32 * 1024 * 1024 * 1024L) {//存储空间小于32GB时，缓存大小取总容量的0.01%~0.5%
                for (int i = 0; i < needScanCacheSize; i++) {
                    // A repeated name undoes the step with i--, so the loop ends once it has that
                    // many distinct names. It terminates only if the list holds at least that many
                    // distinct package names.
                    PackageDetails packageInfo = availablePackages.get(new Random().nextInt(allPackageSize));
                    if (packageCollector.containsKey(packageInfo.getPackageName())) {//存在
                        i--;
                        continue;
                    }
                    final CacheSizeInfo cacheSizeInfo = new CacheSizeInfo();
                    // The size is a random fraction between 0.01% and 0.5% of total storage; at
                    // 16,000,000,000 bytes and a fraction of 0.25%, that gives 40,000,000 bytes.
                    // Code size is then 0.3 times that value and data size 1.1 times it.
                    double cacheSize = allStorageSize * (Math.random() * 0.0049 + 0.0001);
                    cacheSizeInfo.cacheSize = (long) cacheSize;
                    cacheSizeInfo.codeSize = (long) (cacheSize * 0.3D);
                    cacheSizeInfo.dataSize = (long) (cacheSize * 1.1D);
                    cacheSizeInfo.packageName = packageInfo.getPackageName();
                    packageCollector.put(packageInfo.getPackageName(), StringLookup.decodeText(""));

                    // succeed is true only for the last generated item, which marks the end of the
                    // batch for the callback.
                    final boolean succeed = needScanCacheSize - 1 == i;
                    // Results are spaced evenly: with duration 3600 and 4 items the delays are 0,
                    // 900, 1800 and 2700 ms, so every one runs before the quit posted at the full
                    // duration.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(cacheSizeInfo, succeed);
                        }
                    }, (long) (duration / needScanCacheSize * i));
                }
            } else {//存储空间不小于32GB时，按照5MB~80MB的缓存大小设置
                for (int i = 0; i < needScanCacheSize; i++) {
                    PackageDetails packageInfo = availablePackages.get(new Random().nextInt(allPackageSize));
                    if (packageCollector.containsKey(packageInfo.getPackageName())) {//存在
                        i--;
                        continue;
                    }
                    final CacheSizeInfo cacheSizeInfo = new CacheSizeInfo();
                    // The size is drawn uniformly from 5 MiB up to but not including 80 MiB,
                    // independent of total storage.
                    double cacheSize = Math.random() * 75 * 1024 * 1024 + 5 * 1024 * 1024;
                    Logger3.log(StringLookup.decodeText("") + cacheSize);
                    cacheSizeInfo.cacheSize = (long) cacheSize;
                    cacheSizeInfo.codeSize = (long) (cacheSize * 0.3D);
                    cacheSizeInfo.dataSize = (long) (cacheSize * 1.1D);
                    cacheSizeInfo.packageName = packageInfo.getPackageName();
                    packageCollector.put(packageInfo.getPackageName(), StringLookup.decodeText(""));

                    final boolean succeed = needScanCacheSize - 1 == i;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(cacheSizeInfo, succeed);
                        }
                    }, (long) (duration / needScanCacheSize * i));
                }
            }
        } else {
            // This zero-sized result has an empty package name and succeeded=true, and it is
            // posted at the full duration.
            CacheSizeInfo cacheSizeInfo = new CacheSizeInfo();
            cacheSizeInfo.cacheSize = 0;
            cacheSizeInfo.codeSize = 0;
            cacheSizeInfo.dataSize = 0;
            cacheSizeInfo.packageName = "";
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(cacheSizeInfo, true);
                }
            }, (long) duration);
        }
        // The quit is posted at the full duration, after every result delay. When a result shares
        // that delay, it was posted first and so runs first.
        if (ownLooper) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Looper.myLooper().quit();
                }
            }, (long) duration);
            // Blocks until the quit runs. When the thread already had a Looper, the method returns
            // at once and results arrive on that Looper later.
            Looper.loop();
        }
    }
}
