/*
 * Holds a few app settings in static state backed by InterProcessKvStore. Flags A and C are read
 * from the store on every call. The string value and flag B are kept in static fields after a
 * read, and the enabled flag exists only in memory. Setters write through to the store and also
 * update the in-memory copy where one exists.
 */
package unnamed;

import android.text.TextUtils;

public class AppSettingsCache {

    // SP key
    private static final String flagAKey = StringLookup.decodeText("");
    private static int sentinelIndex = -1;
    private static String valueKey = StringLookup.decodeText("");

    // 内存缓存（避免重复读取 SP）
    private static String cachedValue;
    /**
     * Allows at most one store read for the value. Once that read has run, even an empty result is
     * kept, so getValue keeps returning "" until setValue stores a non-empty string.
     */
    private static boolean needsLoad = true;
    /**
     * Only a true result is remembered. While this is false, every isCachedFlag call reads the
     * store again.
     */
    private static boolean cachedFlag = false;
    private static boolean enabled = true;
    /**
     * Only setEnabled sets this to true, whatever value it is given, and nothing here resets it.
     */
    private static boolean valueChanged;

    private static String flagBKey = StringLookup.decodeText("");
    private static String flagCKey = StringLookup.decodeText("");

    public static void saveFlagA(boolean value) {
        InterProcessKvStore.putBoolean(flagAKey, value);
    }

    public static String getValue() {
        if (!TextUtils.isEmpty(cachedValue)) {
            return cachedValue;
        }
        if (needsLoad) {
            cachedValue = InterProcessKvStore.getString(valueKey, "");
            needsLoad = false;
        }
        return cachedValue;
    }

    public static boolean isFlagC() {
        return InterProcessKvStore.getBoolean(flagCKey, false);
    }

    public static boolean isCachedFlag() {
        // A stored false is never held, so the store is queried on each call until it returns true
        // or saveCachedFlag(true) is called.
        if (!cachedFlag) {
            cachedFlag = InterProcessKvStore.getBoolean(flagBKey, false);
        }
        return cachedFlag;
    }

    public static boolean isFlagA() {
        return InterProcessKvStore.getBoolean(flagAKey, false);
    }

    public static boolean isValueChanged() {
        return valueChanged;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setValue(String value) {
        // Null or empty input changes neither the cache nor the store, so this method cannot clear
        // the value.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        cachedValue = value;
        InterProcessKvStore.putString(valueKey, value);
    }

    public static void saveFlagC(boolean value) {
        InterProcessKvStore.putBoolean(flagCKey, value);
    }

    public static void setEnabled(boolean value) {
        enabled = value;
        valueChanged = true;
    }

    public static void saveCachedFlag(boolean value) {
        cachedFlag = value;
        InterProcessKvStore.putBoolean(flagBKey, value);
    }
}
