package unnamed;

import android.content.Context;

import java.text.SimpleDateFormat;

public class FrequencyPrefs {
    public static boolean isFlagSet(Context paramContext) {
        return (new PreferenceStore2(paramContext, StringLookup.decodeText("")))
                .getBoolean(StringLookup.decodeText(""), false);
    }

    public static void decrementCount(Context paramContext) {
        setCount(paramContext, getCount(paramContext) - 1);
    }

    public static long getLastDayTime(Context paramContext) {
        return (new PreferenceStore2(paramContext, StringLookup.decodeText("")))
                .getLong(StringLookup.decodeText(""));
    }

    public static long getInstallTime(Context paramContext) {
        return (new PreferenceStore2(paramContext, StringLookup.decodeText("")))
                .getLong(StringLookup.decodeText(""));
    }

    public static long getFirstRunTime(Context paramContext) {
        return (new PreferenceStore2(paramContext, StringLookup.decodeText("")))
                .getLong(StringLookup.decodeText(""));
    }

    public static int getElapsedHours(Context paramContext) {
        long l = getClampedTime(paramContext);
        return (l <= 0L) ? 0 : (int)((System.currentTimeMillis() - l) / 1000L / 3600L);
    }

    public static long getClampedTime(Context paramContext) {
        return Math.max(
                (new PreferenceStore2(paramContext, StringLookup.decodeText("")))
                        .getLong(StringLookup.decodeText("")),
                0L);
    }

    public static int getCount(Context paramContext) {
        return (new PreferenceStore2(paramContext, StringLookup.decodeText("")))
                .getInt(StringLookup.decodeText(""));
    }

    public static int getIntervalSeconds(Context paramContext) {
        int j = (new PreferenceStore2(paramContext, StringLookup.decodeText("")))
                .getInt(StringLookup.decodeText(""));
        // Defaults to one day when no positive interval is stored
        int i = 86400;
        if (j > 0)
            i = j;
        return i;
    }

    public static boolean isCountExhausted(Context paramContext) {
        return (getCount(paramContext) <= 0);
    }

    public static void resetIfNewDay(Context paramContext) {
        long l = getLastDayTime(paramContext);
        if (l <= 0L) {
            setFlagAndRecordTime(paramContext, false);
            return;
        }
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringLookup.decodeText(""));
            String str1 = simpleDateFormat.format(Long.valueOf(l));
            String str2 = simpleDateFormat.format(Long.valueOf(System.currentTimeMillis()));
            if (!str1.equals(str2))
                setFlagAndRecordTime(paramContext, false);
            return;
        } catch (Exception exception) {
            return;
        }
    }

    public static void setFlagAndRecordTime(Context paramContext, boolean paramBoolean) {
        (new PreferenceStore2(paramContext, StringLookup.decodeText("")))
                .putBoolean(StringLookup.decodeText(""), paramBoolean);
        recordLastDayTime(paramContext);
    }

    public static void recordLastShowTime(Context paramContext) {
        (new PreferenceStore2(paramContext, StringLookup.decodeText("")))
                .putLong(StringLookup.decodeText(""), System.currentTimeMillis());
    }

    public static void recordLastDayTime(Context paramContext) {
        (new PreferenceStore2(paramContext, StringLookup.decodeText("")))
                .putLong(StringLookup.decodeText(""), System.currentTimeMillis());
    }

    public static void recordInstallTime(Context paramContext) {
        (new PreferenceStore2(paramContext, StringLookup.decodeText("")))
                .putLong(StringLookup.decodeText(""), System.currentTimeMillis());
    }

    public static void recordFirstRunIfAbsent(Context paramContext) {
        PreferenceStore2 preferenceStore2 =
                new PreferenceStore2(paramContext, StringLookup.decodeText(""));
        if (preferenceStore2.getLong(StringLookup.decodeText("")) <= 0L) {
            preferenceStore2.putLong(StringLookup.decodeText(""), System.currentTimeMillis());
            return;
        }
    }

    public static void setIntervalSeconds(Context paramContext, int paramInt) {
        (new PreferenceStore2(paramContext, StringLookup.decodeText("")))
                .putInt(StringLookup.decodeText(""), paramInt);
    }

    public static void setCount(Context paramContext, int paramInt) {
        (new PreferenceStore2(paramContext, StringLookup.decodeText("")))
                .putInt(StringLookup.decodeText(""), paramInt);
    }
}
