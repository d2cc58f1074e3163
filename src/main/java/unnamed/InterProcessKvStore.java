/*
 * Static key-value store backed by one MMKV instance opened in multi-process mode, so separate
 * processes of the app read and write the same values. The instance is opened in the static block,
 * so MMKV must already be initialized when this class is first used. Getters fall back to 0, false
 * or an empty string when a key is absent, and each put overload encodes its value by type.
 */
package unnamed;

import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

public class InterProcessKvStore {

    /**
     * Shared by every method. It is assigned once when the class loads and never replaced.
     */
    private static MMKV kv;

    static{
        // The fixed ID "InterProcessKV" selects the same backing file in every process.
        kv = MMKV.mmkvWithID("InterProcessKV",MMKV.MULTI_PROCESS_MODE);
    }

    public static int getInt(String key, int defaultValue) {
        return kv.decodeInt(key, defaultValue);
    }

    public static void clearAll() {
        kv.clearAll();
    }

    /**
     * Boolean相关
     */
    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return kv.decodeBool(key, defaultValue);
    }


    /**
     * Double相关
     */
    public static double getDouble(String key) {
        return getDouble(key, 0.0);
    }

    public static float getFloat(String key) {
        // The int literal 0 widens to 0.0f here.
        return getFloat(key, 0);
    }

    public static double getDouble(String key, double defaultValue) {
        return kv.decodeDouble(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        return kv.decodeFloat(key, defaultValue);
    }


    /**
     * Int类型
     */
    public static int getInt(String key) {
        return getInt(key, 0);
    }

    /**
     * Long类型
     */
    public static long getLong(String key) {
        return getLong(key, 0);
    }

    public static long getLong(String key, long defaultValue) {
        return kv.decodeLong(key, defaultValue);
    }

    /**
     * parcelable 类型
     */

    public static <T extends Parcelable> T  getParcelable(String key,Class<T> clazz) {
        // There is no default argument; MMKV returns null when the key is absent.
        return kv.decodeParcelable(key,clazz);
    }


    /**
     * String类型
     */
    public static String getString(String key,String defaultValue) {
        return kv.decodeString(key,defaultValue);
    }

    public static String getString(String key) {
        // An absent key yields an empty string rather than null.
        return getString(key, "");
    }


    /**
     * 操作相关
     */

    public static void remove(String key) {
        // Deletes the key's entry; removeValue below performs the same removal.
        kv.remove(key);
    }

    public static void removeValue(String key) {
        kv.removeValueForKey(key);
    }

    public static void putBoolean(String key, boolean value) {
        kv.encode(key, value);
    }

    /**
     * Removes every key in the array in one call.
     */
    public static void removeValues(String[] allKeys) {
        kv.removeValuesForKeys(allKeys);
    }

    public static void putDouble(String key, double value) {
        kv.encode(key, value);
    }

    public static void putString(String key, String value) {
        kv.encode(key, value);
    }

    /**
     * The boxed value is unboxed to int for encoding, so it must not be null.
     */
    public static void putInteger(String key, Integer value) {
        kv.encode(key, value);
    }

    public static void putFloat(String key, float value) {
        kv.encode(key, value);
    }

    public static void putLong(String key, long value) {
        kv.encode(key, value);
    }

    public static void putParcelable(String key,  Parcelable value) {
        kv.encode(key, value);
    }

}
