/*
 * Picks a notification icon by testing the sky condition type for certain text.
 */
package unnamed;

import com.lorvaria.cleaner.R;

/**
 * The notification's icon for a weather sky condition type (such as CLEAR_DAY, CLOUDY, LIGHT_RAIN, HEAVY_SNOW).
 */
public class WeatherIconMapper {

    public static int getIconRes(String skyconType) {
        // Null is treated as empty text, which passes no test and gets the cloudy icon.
        String type = skyconType == null ? "" : skyconType;
        // Snow is tested before rain, so a type that names both gets the snow icon.
        if (type.contains("SNOW")) {
            return R.drawable.ic_weather_snow;
        }
        if (type.contains("RAIN")) {
            return R.drawable.ic_weather_rain;
        }
        if (type.startsWith("CLEAR")) {
            return R.drawable.ic_weather_clear;
        }
        return R.drawable.ic_weather_cloudy;
    }
}
