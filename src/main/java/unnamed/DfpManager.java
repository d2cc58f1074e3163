/*
 * Obtains a device fingerprint string on a background thread and reports it through a DfpCallback.
 * init stores the context, callback and refresh flag, then starts a thread running DfpRequestTask.
 * startRequest and the other static accessors expose requestDfp and private fields to code outside
 * the instance. requestDfp first fills cacheValue from earlier saved copies, then asks SourceKey
 * for a fresh value and calls onSuccess or onFailure. cacheValue and result are plain fields
 * written on that worker thread.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.yxcorp.kuaishou.addfp.android.Orange;

import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;

public class DfpManager {
    private boolean forceRefresh = false;
    private static int cachedVersion = -1;
    private DfpCallback callback;
    private Context context;
    private String dfpId = "";
    private String cacheValue = "";
    private String result = "";
    /**
     * Public and mutable, so any code can replace this namespace string.
     */
    public static String namespace = "KWE_NS";

    private DfpManager() {
    }

    /**
     * The task argument is not kept; this only runs the private constructor.
     */
    public DfpManager(DfpRequestTask task) {
        this();
    }

    /**
     * Ignores all three arguments and returns the in-memory cacheValue, or null until loadCache
     * has filled it.
     */
    public String getCachedDfp(Context context, String ns, boolean decrypt) {
        if (!TextUtils.isEmpty(cacheValue)) {
            return cacheValue;
        }
        return null;
    }

    public void init(final Context context, boolean init, DfpCallback iDfpCallback) {
        try {
            this.callback = iDfpCallback;
            this.context = context;
            this.forceRefresh = init;

            DfpRequestTask r = new DfpRequestTask(this);

            // The work runs off the calling thread, so init returns before any callback fires, and
            // callbacks may arrive on that worker thread.
            Thread t = new Thread(r);
            t.setName("adsence-dfp");
            t.start();

        } catch (Throwable e) {
            // Only errors raised while setting up or starting the thread reach here; they are
            // reported as code -1 with the stack trace text.
            String errMsg = SdkLogUtils.getStackTraceString(e);
            if (iDfpCallback != null) {
                iDfpCallback.onFailure(-1, errMsg);
            }
        }
    }

    private void requestDfp(DfpCallback iDfpCallback) {
        try {
            boolean withEnv = new OutDfpStore(context).getXytk();
            // Runs before the cache load and the fetch; initSdk logs its own errors, so a failure
            // there does not stop the request.
            initSdk(context);
            loadCache(withEnv);
            // The last argument is true when no cached value was found, and it is passed together
            // with forceRefresh.
            result = SourceKey.getInstance().fetchDfp(context, iDfpCallback, forceRefresh, TextUtils.isEmpty(cacheValue));
            // Without a callback the fetch still runs and result is kept, but nothing is reported.
            if (iDfpCallback == null) {
                return;
            }
            // Failure needs both an empty cache and a result that is empty or starts with "KWE";
            // e.g. "KWE_NS" gives onFailure(-2, "need check"), while "KWE_PE" gives no callback.
            // With a cached value, onSuccess receives it plus whatever result holds.
            if (TextUtils.isEmpty(cacheValue) && (TextUtils.isEmpty(result) || result.startsWith("KWE"))) {
                if (!result.equals("KWE_PE")) {
                    iDfpCallback.onFailure(-2, "need check");
                }
            } else {
                iDfpCallback.onSuccess(cacheValue, result);
            }
        } catch (Throwable throwable) {
            if (iDfpCallback != null) {
                try {
                    String errMsg = SdkLogUtils.getStackTraceString(throwable);
                    iDfpCallback.onFailure(-1, errMsg);
                } catch (Throwable ignored) {
                    SdkLogUtils.printError(throwable);
                }
            }
        }
    }

    /**
     * Tries sources in order and stops at the first non-empty value: the "cache_e" entry of
     * CacheManager's cache map, then (below API 29) a preference string, then a file read only
     * when both storage permissions are granted.
     */
    private void loadCache(boolean withEnv) {
        try {
            Pair<String, ConcurrentHashMap<String, String>> pair = CacheManager.getInstance(context).getCache();
            if (pair != null && pair.second != null) {
                String dfpId = (String) ((ConcurrentHashMap) pair.second).get("cache_e");
                if (!TextUtils.isEmpty(dfpId)) {
                    cacheValue = String.valueOf(dfpId);
                }
            }
            if (!TextUtils.isEmpty(cacheValue)) {
                return;
            }
            String storedValue = null;
            try {
                // The preference copy is consulted only on API levels below 29 (Android 10).
                if (Build.VERSION.SDK_INT < 29) {
                    storedValue = PreferenceStore.getString(context, "k_w_o_d_out_dtt");
                }
                String fileValue = "";
                if (TextUtils.isEmpty(storedValue)) {
                    CryptoUtils.init();
                    String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE"};
                    boolean hasPermission = PermissionHelper2.hasPermissions(context, permissions);
                    if (hasPermission) {
                        fileValue = CacheManager.getInstance(context).readFile("Lm91a2R0ZnQ=");
                    }
                }
                if (TextUtils.isEmpty(storedValue) && TextUtils.isEmpty(fileValue))
                    return;
                // The preference string is parsed first; the file contents are parsed only when
                // that yields null or an empty map, and the entry under SourceKey's cache key
                // becomes cacheValue.
                LinkedHashMap<String, String> linkedHashMap = CacheManager.getInstance(context).deserializeMap(storedValue);
                if (linkedHashMap == null || linkedHashMap.size() == 0) {
                    linkedHashMap = CacheManager.getInstance(context).deserializeMap(fileValue);
                }
                if (linkedHashMap != null && linkedHashMap.size() > 0) {
                    String dfp = linkedHashMap.get(SourceKey.getInstance().getCacheKey());
                    if (!TextUtils.isEmpty(dfp)) {
                        cacheValue = dfp;
                        return;
                    }
                }
                return;
            } catch (Throwable e) {
                SdkLogUtils.printError(e);
            }
            return;
        } catch (Throwable e) {
            SdkLogUtils.printError(e);
        }
    }

    public static DfpManager getInstance() {
        return DfpManagerHolder.getInstance();
    }
    public static Context getContext(DfpManager dfpManager) {
        return dfpManager.context;
    }
    public static String encryptString(Context context, String input) {
        // getBytes uses the platform default charset, and a null input throws
        // NullPointerException.
        return Orange.OooO00o().OooO0O0(context, input.getBytes(), 20);
    }

    private void initSdk(Context context) {
        try {
            ConfigFlags configFlags = ConfigFlags.getInstance();
            configFlags.init(context);
        } catch (Throwable th) {
            SdkLogUtils.printError(th);
        }
    }

    /**
     * Accepts only values that start with "DFP" and are exactly 64 characters long; e.g. "DFP"
     * plus 61 characters is saved and returns true, while a 63-character value returns false and
     * saves nothing.
     */
    public boolean saveDfpIfValid(Context context, String dfpValue) {
        if (!TextUtils.isEmpty(dfpValue) && dfpValue.startsWith("DFP") && dfpValue.length() == 64) {
            CacheManager.getInstance(context).saveCache(dfpValue, "");
            return true;
        }
        return false;
    }

    public static DfpCallback getCallback(DfpManager dfpManager) {
        return dfpManager.callback;
    }

    /**
     * Returns the value it stored, so a caller can assign and use it in one expression.
     */
    public static String setDfpId(DfpManager dfpManager, String value) {
        dfpManager.dfpId = value;
        return value;
    }
    public static void startRequest(DfpManager dfpManager, DfpCallback callback) {
        dfpManager.requestDfp(callback);
    }

    public static String getDfpId(DfpManager dfpManager) {
        return dfpManager.dfpId;
    }
}
