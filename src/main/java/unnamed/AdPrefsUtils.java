/*
 * Stores and reads a handful of ad-related values through PreferenceStore2 (a first-open
 * timestamp, an int counter, a string and a long) and adds small string and file checks. The keys
 * and file names come from StringLookup.decodeText. resetIfNotSameDay builds on getFirstOpenTime
 * and saveCounter to zero the counter once the stored time falls on a different day from now.
 * encodeWithSuffix encodes a whole string and appends a piece taken from its first segment.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.xmiles.sceneadsdk.base.services.IModuleSceneAdService;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;
import com.xmiles.sceneadsdk.encode.EncodeUtils;

import java.io.File;

public final class AdPrefsUtils {

    public static long getFirstOpenTime(Context context) {
        // A missing or non-positive stored value comes back as 0, so callers can treat 0 as unset.
        long storedTime = new PreferenceStore2(context, StringLookup.decodeText("")).getLong(StringLookup.decodeText(""));
        if (storedTime <= 0) {
            return 0;
        }
        return storedTime;
    }

    public static Context getAppContext() {
        return ServiceLocator.getService(IModuleSceneAdService.class).getApplicationContext();
    }

    /**
     * Encodes the whole input and appends the trailing part of its last segment.
     */
    public static String encodeWithSuffix(String str) {
        String base;
        String[] parts;
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            // When the separator is absent, or the split yields no parts, the whole string is the
            // base; otherwise only the first segment is used.
            if (!str.contains(StringLookup.decodeText("")) || (parts = str.split(StringLookup.decodeText(""))).length <= 0) {
                base = str;
            } else {
                base = parts[0];
            }
            int lastIndex = base.lastIndexOf(StringLookup.decodeText(""));
            // The cut keeps the marker itself, because substring starts at the marker's index.
            if (lastIndex != -1) {
                base = base.substring(lastIndex);
            }
            String[] suffixParts = base.split(StringLookup.decodeText(""));
            String suffix = "";
            // A suffix exists only when the base splits into at least two pieces; it is a decoded
            // prefix plus the last piece.
            if (suffixParts.length > 1) {
                suffix = StringLookup.decodeText("") + suffixParts[suffixParts.length - 1];
            }
            // The encoding covers the full original input, not just the base; the suffix is
            // appended after it.
            return EncodeUtils.encode(str) + suffix;
        } catch (Exception e) {
            LogUtils.loge(AdPrefsUtils.class.getSimpleName(), e);
            return "";
        }
    }

    public static void incrementCounter(Context context) {
        int counter = getCounter(context);
        // A negative stored counter restarts at 1 instead of being incremented.
        saveCounter(context, counter >= 0 ? counter + 1 : 1);
    }

    private static void saveCounter(Context context, int i) {
        new PreferenceStore2(context, StringLookup.decodeText("")).putInt(StringLookup.decodeText(""), i);
    }

    public static void saveString(Context context, String str) {
        new PreferenceStore2(context, StringLookup.decodeText("")).putString(StringLookup.decodeText(""), str);
    }

    public static void saveLong(Context context, long j) {
        new PreferenceStore2(context, StringLookup.decodeText("")).putLong(StringLookup.decodeText(""), j);
    }

    public static int getCounter(Context context) {
        return new PreferenceStore2(context, StringLookup.decodeText("")).getInt(StringLookup.decodeText(""));
    }

    public static boolean isBlank(@Nullable String str) {
        // The length test runs before trim(), so empty strings return early; whitespace-only
        // strings also count as blank.
        return str == null || str.length() == 0 || str.trim().length() == 0;
    }

    public static boolean isExistingFile(String str) {
        if (str == null || str.trim().equals("")) {
            return false;
        }
        File file = new File(str);
        // Directories return false; only regular files pass.
        return file.exists() && file.isFile();
    }

    public static String getStoredString(Context context) {
        return new PreferenceStore2(context, StringLookup.decodeText("")).getString(StringLookup.decodeText(""));
    }

    public static void resetIfNotSameDay(Context context) {
        long firstOpenTime = getFirstOpenTime(context);
        if (firstOpenTime <= 0) {
            // With no stored first-open time, now is used, which always matches today, so the
            // counter is left untouched.
            firstOpenTime = System.currentTimeMillis();
        }
        if (!TimeUtils.isSameDay(firstOpenTime, System.currentTimeMillis())) {
            saveCounter(context, 0);
        }
    }
}
