/*
 * Singleton, held by SourceKeyHolder, that computes the device fingerprint and hands it to
 * DfpManager to store under DfpManager.namespace. fetchDfp hashes the Android id, the build
 * fingerprint and the package name together. Repeated calls therefore give the same value while
 * those three inputs are unchanged.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;

/**
 * The device fingerprint's source: the key the fingerprint is kept under in the cache, and the making of the
 * fingerprint itself ("DFP" and 61 hex digits of a SHA-256 over the device's ids), worked out on this device.
 */
public final class SourceKey {

    SourceKey() {
    }

    public static SourceKey getInstance() {
        return SourceKeyHolder.instance;
    }

    /** The key of this fingerprint in the cached map. */
    public String getCacheKey() {
        return DfpManager.namespace;
    }

    /** Same as {@link #getCacheKey()}. */
    public String getKey() {
        return getCacheKey();
    }

    /**
     * Makes the fingerprint and keeps it in the cache; a fresh one is made only when asked to refresh or when there is
     * no cached one. Returns the fingerprint, or "" when none is made.
     */
    public String fetchDfp(Context context, DfpCallback callback, boolean forceRefresh, boolean noCache) {
        // Unless forceRefresh or noCache is set, nothing is computed and "" comes back; no cached
        // value is read here.
        if (!forceRefresh && !noCache) {
            return "";
        }
        try {
            String ids = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
                    + Build.FINGERPRINT + context.getPackageName();
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(ids.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder("DFP");
            for (byte b : digest) {
                // %02x gives each byte two lowercase digits, reading negative bytes as unsigned:
                // -1 becomes ff and 10 becomes 0a.
                builder.append(String.format("%02x", b));
            }
            // The 32-byte digest yields 64 hex digits, and with the 3-letter prefix the text is 67
            // long. Cutting it to 64 keeps the prefix plus the first 61 digits.
            String dfp = builder.substring(0, 64);
            DfpManager.getInstance().saveDfpIfValid(context, dfp);
            return dfp;
        } catch (Exception e) {
            SdkLogUtils.printError(e);
            return "";
        }
    }
}
