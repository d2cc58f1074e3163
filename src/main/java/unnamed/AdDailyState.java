/*
 * Keeps process-wide ad flags and a cached string in static fields, and records in
 * InterProcessKvStore which day of the year was last marked, so isNewDay can compare that value
 * with today.
 */
package unnamed;

import java.util.Calendar;

public class AdDailyState {

    private static boolean enabled;

    private static boolean ready;

    private static String cachedValue;

    /**
     * Store key for the marked day, shared by isNewDay and markToday.
     */
    private static final String dayKey = StringLookup.decodeText("");

    public static String getCachedValue() {
        return cachedValue;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * The stored value defaults to 0 and day-of-year runs from 1 to 366, so this returns true
     * until markToday has run once.
     */
    public static boolean isNewDay() {
        int d1 = InterProcessKvStore.getInt(dayKey, 0);

        int d2 = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);

        return d1 != d2;
    }

    public static boolean isReady() {
        return ready;
    }

    public static void setReady(boolean ready) {
        AdDailyState.ready = ready;
    }

    public static void markToday() {
        InterProcessKvStore.putInteger(dayKey, Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
    }

    public static void setEnabled(boolean enabled) {
        AdDailyState.enabled = enabled;
    }

    public static void setCachedValue(String cachedValue) {
        AdDailyState.cachedValue = cachedValue;
    }
}
