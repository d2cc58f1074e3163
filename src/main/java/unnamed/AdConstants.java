/*
 * Shared status codes, limits, delays and string keys. Size limits are byte counts multiplied out
 * in int arithmetic, for example 1024*1024*100 = 104,857,600 for 100 MB. The string keys are
 * resolved through StringLookup when the class is first initialized.
 */
package unnamed;

/**
 * 广告模块使用的常量
 */
public class AdConstants {

    /**
     * Status codes run consecutively from 10001 to 10004; they are compile-time constants, so they
     * are inlined into callers.
     */
    public static final int STATUS_LOADING = 10001;
    public static final int STATUS_LOADED = 10002;
    public static final int STATUS_FAILED = 10003;
    public static final int STATUS_TIMEOUT = 10004;

    // 100MB
    public static final long MAX_CACHE_SIZE_BYTES = 1024 * 1024 * 100;
    // 10分钟（毫秒）
    public static final int LOAD_TIMEOUT_MS = 1000 * 60 * 10;
    // 5分钟（毫秒）
    public static final int RETRY_INTERVAL_MS = 1000 * 60 * 5;
    // 60MB
    public static final long MAX_DISK_CACHE_BYTES = 1024 * 1024 * 60;
    // 20MB
    public static final long MAX_MEMORY_CACHE_BYTES = 1024 * 1024 * 20;
    // 8小时（毫秒）
    public static final long CACHE_DURATION_MS = 1000 * 60 * 60 * 8L;

    // 2秒
    public static final int DELAY_MS_SHORT = 1000 * 2;
    // 2分钟（毫秒）
    public static final long INTERVAL_2MIN_MS = 1000 * 60 * 2;
    // 1分钟（毫秒）
    public static final long INTERVAL_1MIN_MS = 1000 * 60;
    // 2秒
    public static final int REQUEST_DELAY_MS = 1000 * 2;

    /**
     * POLL_INTERVAL_MS is 1 second, and TIMEOUT_MS below is 12 seconds, twelve of these intervals.
     */
    public static final int POLL_INTERVAL_MS = 1000;
    public static final int TIMEOUT_MS = 12000;

    /**
     * 4000 ms is 4 seconds; MIN_DELAY_MS below is 300 ms.
     */
    public static final int SHORT_DELAY_MS = 4000;

    public static final int MIN_DELAY_MS = 300;

    /**
     * These strings come from a method call, so unlike the numbers above they aren't compile-time
     * constants: they are evaluated once at class initialization and read from the field rather
     * than inlined.
     */
    public static final String KEY_STRING_1 = StringLookup.decodeText("");
    public static final String KEY_STRING_2 = StringLookup.decodeText("");
    public static final String KEY_STRING_3 = StringLookup.decodeText("");
    public static final String LOG_TAG = StringLookup.decodeText("");
    public static final String LOG_PREFIX = StringLookup.decodeText("");

    public static final String KEY_STRING_4 = StringLookup.decodeText("");
    public static final String KEY_STRING_5 = StringLookup.decodeText("");
    public static final String KEY_STRING_6 = StringLookup.decodeText("");
    public static final String KEY_STRING_7 = StringLookup.decodeText("");
    public static final String KEY_STRING_8 = StringLookup.decodeText("");
    public static final String KEY_STRING_9 = StringLookup.decodeText("");

    /**
     * Fields in an interface are implicitly public, static and final, so each event key is set
     * once when EventKeys initializes.
     */
    public interface EventKeys {
        String EVENT_KEY_1 = StringLookup.decodeText("");
        String EVENT_KEY_2 = StringLookup.decodeText("");
        String EVENT_KEY_3 = StringLookup.decodeText("");
        String EVENT_KEY_4 = StringLookup.decodeText("");
        String EVENT_KEY_5 = StringLookup.decodeText("");
        String EVENT_KEY_6 = StringLookup.decodeText("");
        String EVENT_KEY_7 = StringLookup.decodeText("");
        String EVENT_KEY_8 = StringLookup.decodeText("");
        String EVENT_KEY_9 = StringLookup.decodeText("");
        String EVENT_KEY_10 = StringLookup.decodeText("");
        String EVENT_KEY_11 = StringLookup.decodeText("");
        String EVENT_KEY_12 = StringLookup.decodeText("");
        String EVENT_KEY_13 = StringLookup.decodeText("");
        String EVENT_KEY_14 = StringLookup.decodeText("");
        String EVENT_KEY_15 = StringLookup.decodeText("");
        String EVENT_KEY_16 = StringLookup.decodeText("");
        String EVENT_KEY_17 = StringLookup.decodeText("");
        String EVENT_KEY_18 = StringLookup.decodeText("");
    }

    /**
     * ParamKeys follows the same pattern as EventKeys: five parameter keys resolved once, on first
     * use of ParamKeys.
     */
    public interface ParamKeys {
        String PARAM_KEY_1 = StringLookup.decodeText("");
        String PARAM_KEY_2 = StringLookup.decodeText("");
        String PARAM_KEY_3 = StringLookup.decodeText("");
        String PARAM_KEY_4 = StringLookup.decodeText("");
        String PARAM_KEY_5 = StringLookup.decodeText("");
    }

}
