/*
 * Checks which drawable WeatherIconMapper.getIconRes picks for sky-condition strings. It is a
 * plain JUnit test, since only resource ids are compared.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.lorvaria.cleaner.R;

import org.junit.Test;

/** The weather icon is snow before rain before clear sky, and clouds for anything else or no condition. */
public class WeatherIconMapperTest {

    @Test
    public void picksTheIconByTheSkyCondition() {
        assertEquals(R.drawable.ic_weather_snow, WeatherIconMapper.getIconRes("HEAVY_SNOW"));
        // RAIN_SNOW contains both words, and snow wins because it is checked first.
        assertEquals(R.drawable.ic_weather_snow, WeatherIconMapper.getIconRes("RAIN_SNOW"));
        assertEquals(R.drawable.ic_weather_rain, WeatherIconMapper.getIconRes("LIGHT_RAIN"));
        assertEquals(R.drawable.ic_weather_clear, WeatherIconMapper.getIconRes("CLEAR_NIGHT"));
        // "CLEAR" counts only at the start
        assertEquals(R.drawable.ic_weather_cloudy, WeatherIconMapper.getIconRes("PARTLY_CLEAR"));
        // null gives the cloudy icon rather than an exception.
        assertEquals(R.drawable.ic_weather_cloudy, WeatherIconMapper.getIconRes(null));
    }
}
