/*
 * Read-only access to the weather_cache preferences. Each getter opens the app's private
 * SharedPreferences through Utils.getApp and reads one key, returning "" for missing text and 0
 * for missing numbers. Place titles are stored per place under location_title_ followed by the
 * place key.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * The weather last fetched, kept as JSON in the app's preferences, and the shown names of the places it was
 * fetched for; "" when none is kept. Also the night hours (start and end) given with it.
 */
public class WeatherCache {
    private static final String PREFS_NAME = "weather_cache";
    private static final String KEY_WEATHER = "weather";
    private static final String KEY_LOCATION_TITLE_PREFIX = "location_title_";
    private static final String KEY_NIGHT_START_HOUR = "night_start_hour";
    private static final String KEY_NIGHT_START_MINUTE = "night_start_minute";
    private static final String KEY_NIGHT_END_HOUR = "night_end_hour";
    private static final String KEY_NIGHT_END_MINUTE = "night_end_minute";

    /**
     * The store is fetched on every call; the system keeps one instance per name, so this costs a
     * lookup, not a reload from disk.
     */
    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getCachedWeather() {
        return prefs().getString(KEY_WEATHER, "");
    }

    public static String getLocationTitle(String locationKey) {
        // For example, the key home reads location_title_home, and an empty key reads
        // location_title_.
        return prefs().getString(KEY_LOCATION_TITLE_PREFIX + locationKey, "");
    }

    /** The hour the night starts at, as last given with the weather; 0 when none is kept. */
    public static int getNightStartHour() {
        return prefs().getInt(KEY_NIGHT_START_HOUR, 0);
    }

    /**
     * A missing value gives 0, so a night that starts at 0:00 cannot be told apart from no kept
     * value.
     */
    public static int getNightStartMinute() {
        return prefs().getInt(KEY_NIGHT_START_MINUTE, 0);
    }

    /** The hour the night ends at, as last given with the weather; 0 when none is kept. */
    public static int getNightEndHour() {
        return prefs().getInt(KEY_NIGHT_END_HOUR, 0);
    }

    public static int getNightEndMinute() {
        return prefs().getInt(KEY_NIGHT_END_MINUTE, 0);
    }
}
