/*
 * Formats Date objects and epoch milliseconds as text, and compares times with a preset date. The
 * formatting methods use DEFAULT_PATTERN when the pattern is null or empty and get their formatter
 * from getFormatter. They return an empty string when no formatter can be built or when format
 * throws IllegalArgumentException. getFormatter caches a ThreadLocal for each pattern-and-locale
 * key, so each thread reuses its own SimpleDateFormat instead of sharing one.
 */
package unnamed;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DateFormatUtils {
    public static final String FALLBACK_PATTERN = StringLookup.decodeText("");
    public static final String DEFAULT_PATTERN = StringLookup.decodeText("");

    /**
     * Keyed by pattern plus "|" plus locale. Only getFormatter reads or writes it, under the class
     * lock.
     */
    private static Map<String, ThreadLocal<SimpleDateFormat>> formatCache = new HashMap<>();

    /**
     * 格式化日期{@link DateFormatUtils#DEFAULT_PATTERN}
     */
    public static String formatDate(Date date){
        return formatDateWithPattern(date, DEFAULT_PATTERN);
    }

    /**
     * 格式化日期, 默认{@link Locale#getDefault()}
     */
    public static String formatDateWithPattern(Date date, String pattern){
        return formatDateWithLocale(date, pattern, Locale.getDefault());
    }

    /**
     * 指定格式化日期
     */
    public static String formatDateWithLocale(Date date, String pattern, Locale locale){
        if(TextUtils.isEmpty(pattern)){
            pattern = DEFAULT_PATTERN;
        }
        SimpleDateFormat formatter = getFormatter(pattern, locale);
        if(formatter == null){
            return "";
        }

        String result = "";
        try {
            result = formatter.format(date);
        }catch (IllegalArgumentException e){
            result = "";
        }

        return result;
    }

    /**
     * 指定语言格式化日期
     */
    public static String formatDateWithDefaultPattern(Date date, Locale locale){
        return formatDateWithLocale(date, DEFAULT_PATTERN, locale);
    }

    /**
     * 获取formatter
     */
    private synchronized static SimpleDateFormat getFormatter(final String pattern, final Locale locale){
        // The locale's toString goes into the key. For example, "yyyy-MM-dd" with Locale.US gives
        // "yyyy-MM-dd|en_US". A null locale gives a "|null" suffix and a default-locale formatter.
        final String cacheKey = pattern + "|" + locale;
        ThreadLocal<SimpleDateFormat> formatCacheItem = formatCache.get(cacheKey);
        if(formatCacheItem == null){
            formatCacheItem = new ThreadLocal<SimpleDateFormat>(){
                @Override
                public SimpleDateFormat initialValue() {
                    SimpleDateFormat format = null;
                    try {
                        // Constructor failures, such as an invalid pattern, are swallowed and
                        // leave null for this thread.
                        format = locale == null ? new SimpleDateFormat(pattern, Locale.getDefault()) : new SimpleDateFormat(pattern, locale);
                    }catch (Exception e){
                    }
                    return format;
                }
            };
            //此处判定 如果 simpleDate 为 null 则表示pattern不合法 不进行简单如cache
            if(formatCacheItem.get() != null) {
                formatCache.put(cacheKey, formatCacheItem);
            }
        }

        return formatCacheItem.get();
    }

    /**
     * 调用日历格式化
     * @param millis 毫秒
     * @param pattern 时间格式
     */
    public static String formatMillis(long millis, String pattern){
        if(TextUtils.isEmpty(pattern)){
            pattern = DEFAULT_PATTERN;
        }
        String result = "";
        SimpleDateFormat formatter = getFormatter(pattern, Locale.getDefault());
        if(formatter == null){
            return "";
        }
        try {
            // The long is boxed and goes to DateFormat.format(Object), which treats a Number as
            // epoch milliseconds.
            result = formatter.format(millis);
        }catch (IllegalArgumentException e) {

        }
        return result;
    }

    /**
     *
     * @param millis 毫秒
     * @return 预设日期比传入的时间毫秒早就返回true 否则返回false
     */
    public static boolean isBeforeNow(long millis) {
        boolean result = false;
        try {
            SimpleDateFormat formatter = getFormatter(DEFAULT_PATTERN, Locale.getDefault());
            // Parses the preset date string with the default pattern. A mismatch throws
            // ParseException, and the method returns false.
            Date nowDate = formatter.parse(StringLookup.decodeText(""));
            if (nowDate == null) {
                return false;
            }
            // The comparison is strict, so millis equal to the preset time gives false.
            if (nowDate.getTime() < millis) {
                return true;
            }

        } catch (ParseException e) {

        }
        return result;
    }


    /**
     * 是否晚于预设日期
     */
    public static boolean isAfterNow(Date date){
        boolean result = false;
        try {
            SimpleDateFormat formatter = getFormatter(DEFAULT_PATTERN, Locale.getDefault());
            Date nowDate = formatter.parse(StringLookup.decodeText(""));
            // Date.after is strict, so a date equal to the preset gives false. A parse failure
            // also gives false.
            result = date.after(nowDate);
        }catch (ParseException e){
            result = false;
        }

        return result;
    }


}
