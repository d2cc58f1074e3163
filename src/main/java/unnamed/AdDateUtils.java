/*
 * Keeps a once-per-day marker in private SharedPreferences: recordShownTime stores the current
 * time in milliseconds, and isShownToday checks whether that stored time falls on the current
 * calendar day. Both do nothing while the SDK has no application context, and isShownToday then
 * returns false.
 */
package unnamed;

import static unnamed.StringLookup.decodeText;

import android.content.Context;
import android.content.SharedPreferences;

import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;

import java.util.Calendar;

/**
 * 通用广告的日期工具类
 */
public class AdDateUtils {

    private static final String PREFS_NAME = decodeText("");
    private static final String KEY_LAST_TIME = decodeText("");

    public static boolean isShownToday() {
        boolean isTheSameDay = false;
        if (SceneAdSdk.getApplication() != null) {
            SharedPreferences data = SceneAdSdk.getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            long time = data.getLong(KEY_LAST_TIME, 0);
            // A stored 0 means nothing has been recorded yet, so it counts as not shown today.
            if (time == 0) {
                return false;
            }
            Calendar lastCalendar = Calendar.getInstance();
            lastCalendar.setTimeInMillis(time);

            Calendar currentCalendar = Calendar.getInstance();
            // Two times are on the same day when both year and day-of-year match in the default
            // time zone; day 365 of one year and day 1 of the next differ in year, so the result
            // is false.
            isTheSameDay = (currentCalendar.get(Calendar.YEAR) == lastCalendar.get(Calendar.YEAR)
                    && currentCalendar.get(Calendar.DAY_OF_YEAR) == lastCalendar.get(Calendar.DAY_OF_YEAR));
        }
        return isTheSameDay;
    }

    public static void recordShownTime() {
        if (SceneAdSdk.getApplication() != null) {
            long currentTimestamp = Calendar.getInstance().getTimeInMillis();
            SharedPreferences data = SceneAdSdk.getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            data.edit().putLong(KEY_LAST_TIME, currentTimestamp).apply();
        }
    }

}
