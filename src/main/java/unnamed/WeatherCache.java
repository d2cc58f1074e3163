package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * The weather last fetched, kept as JSON in the app's preferences, and the shown names of the places it was
 * fetched for; "" when none is kept.
 */
public class WeatherCache {
    private static final String PREFS_NAME = "weather_cache";
    private static final String KEY_WEATHER = "weather";
    private static final String KEY_LOCATION_TITLE_PREFIX = "location_title_";

    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getCachedWeather() {
        return prefs().getString(KEY_WEATHER, "");
    }

    public static String getLocationTitle(String locationKey) {
        return prefs().getString(KEY_LOCATION_TITLE_PREFIX + locationKey, "");
    }
}
