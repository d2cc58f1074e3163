/*
 * Static helpers that keep a boolean flag, a counter, an interval in seconds and several
 * timestamps in preferences, building a new PreferenceStore2 on every call with store names and
 * keys from StringLookup.decodeText. The timestamp readers treat zero or negative values as unset.
 * setFlagAndRecordTime writes the flag and then stamps the last-day time. resetIfNewDay reads that
 * stamp back and clears the flag when the stored time and the current time format differently
 * under one SimpleDateFormat pattern.
 */
package unnamed;

import android.content.Context;

import java.text.SimpleDateFormat;

public class FrequencyPrefs {
    public static boolean isFlagSet(Context context) {
        return (new PreferenceStore2(context, StringLookup.decodeText("")))
                .getBoolean(StringLookup.decodeText(""), false);
    }

    public static void decrementCount(Context context) {
        // Read-modify-write with no lower bound, so a count of 0 becomes -1, which
        // isCountExhausted still reports as exhausted.
        setCount(context, getCount(context) - 1);
    }

    public static long getLastDayTime(Context context) {
        return (new PreferenceStore2(context, StringLookup.decodeText("")))
                .getLong(StringLookup.decodeText(""));
    }

    public static long getInstallTime(Context context) {
        return (new PreferenceStore2(context, StringLookup.decodeText("")))
                .getLong(StringLookup.decodeText(""));
    }

    public static long getFirstRunTime(Context context) {
        return (new PreferenceStore2(context, StringLookup.decodeText("")))
                .getLong(StringLookup.decodeText(""));
    }

    public static int getElapsedHours(Context context) {
        long l = getClampedTime(context);
        // Integer division truncates to whole hours: a stored time 9,000,000 ms before now gives
        // 9,000,000 / 1000 / 3600 = 2. An unset (zero) time returns 0 instead of hours since the
        // epoch.
        return (l <= 0L) ? 0 : (int)((System.currentTimeMillis() - l) / 1000L / 3600L);
    }

    public static long getClampedTime(Context context) {
        // Negative stored values are clamped to 0 so getElapsedHours sees them as unset.
        return Math.max(
                (new PreferenceStore2(context, StringLookup.decodeText("")))
                        .getLong(StringLookup.decodeText("")),
                0L);
    }

    public static int getCount(Context context) {
        return (new PreferenceStore2(context, StringLookup.decodeText("")))
                .getInt(StringLookup.decodeText(""));
    }

    public static int getIntervalSeconds(Context context) {
        int j = (new PreferenceStore2(context, StringLookup.decodeText("")))
                .getInt(StringLookup.decodeText(""));
        // Defaults to one day when no positive interval is stored
        int i = 86400;
        // A stored 0 or -5 yields 86400, while a stored 3600 is returned as is.
        if (j > 0)
            i = j;
        return i;
    }

    public static boolean isCountExhausted(Context context) {
        return (getCount(context) <= 0);
    }

    public static void resetIfNewDay(Context context) {
        long l = getLastDayTime(context);
        // With no recorded time, the flag is cleared and the current time is stamped, so later
        // calls have a real timestamp to compare against.
        if (l <= 0L) {
            setFlagAndRecordTime(context, false);
            return;
        }
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringLookup.decodeText(""));
            String str1 = simpleDateFormat.format(Long.valueOf(l));
            String str2 = simpleDateFormat.format(Long.valueOf(System.currentTimeMillis()));
            // Comparing formatted strings instead of raw millis means two times that format the
            // same count as the same period, however far apart they are.
            if (!str1.equals(str2))
                setFlagAndRecordTime(context, false);
            return;
        } catch (Exception exception) {
            return;
        }
    }

    public static void setFlagAndRecordTime(Context context, boolean flag) {
        (new PreferenceStore2(context, StringLookup.decodeText("")))
                .putBoolean(StringLookup.decodeText(""), flag);
        // The stamp is written after the flag, so resetIfNewDay measures from this write.
        recordLastDayTime(context);
    }

    public static void recordLastShowTime(Context context) {
        (new PreferenceStore2(context, StringLookup.decodeText("")))
                .putLong(StringLookup.decodeText(""), System.currentTimeMillis());
    }

    public static void recordLastDayTime(Context context) {
        (new PreferenceStore2(context, StringLookup.decodeText("")))
                .putLong(StringLookup.decodeText(""), System.currentTimeMillis());
    }

    public static void recordInstallTime(Context context) {
        (new PreferenceStore2(context, StringLookup.decodeText("")))
                .putLong(StringLookup.decodeText(""), System.currentTimeMillis());
    }

    public static void recordFirstRunIfAbsent(Context context) {
        PreferenceStore2 preferenceStore2 =
                new PreferenceStore2(context, StringLookup.decodeText(""));
        // Only the first call with an unset or non-positive value writes, so later calls keep the
        // original timestamp.
        if (preferenceStore2.getLong(StringLookup.decodeText("")) <= 0L) {
            preferenceStore2.putLong(StringLookup.decodeText(""), System.currentTimeMillis());
            return;
        }
    }

    public static void setIntervalSeconds(Context context, int seconds) {
        (new PreferenceStore2(context, StringLookup.decodeText("")))
                .putInt(StringLookup.decodeText(""), seconds);
    }

    public static void setCount(Context context, int count) {
        (new PreferenceStore2(context, StringLookup.decodeText("")))
                .putInt(StringLookup.decodeText(""), count);
    }
}
