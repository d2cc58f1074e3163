/*
 * Writes a night window into the weather_cache preferences and moves the JVM's default time zone
 * so that the local hour is 12, then asks NightTimeChecker whether it is night.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.TimeZone;

/** The night is the window kept with the weather, from its start to its end the next morning, or else 19:00 to 6:00. */
@RunWith(RobolectricTestRunner.class)
public class NightTimeCheckerTest {
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreTheZone() {
        // TimeZone.setDefault changes the whole JVM, so the zone saved when the instance was built
        // is put back after each test.
        TimeZone.setDefault(zone);
    }

    private static void keepWindow(int startHour, int startMinute, int endHour, int endMinute) {
        Utils.init(RuntimeEnvironment.getApplication());
        // apply updates the in-memory preferences at once, so the next isNightTime call sees the
        // new window.
        RuntimeEnvironment.getApplication().getSharedPreferences("weather_cache", Context.MODE_PRIVATE).edit()
                .putInt("night_start_hour", startHour).putInt("night_start_minute", startMinute)
                .putInt("night_end_hour", endHour).putInt("night_end_minute", endMinute).apply();
    }

    @Test
    public void theKeptWindowIsComparedByTimeOfDay() {
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The offset is 12 minus the UTC hour: at 07:40 UTC the zone becomes GMT+05:00 and the
        // local time 12:40.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - utcHour)));

        keepWindow(12, 0, 6, 30);
        assertTrue("at noon in a window from noon", NightTimeChecker.isNightTime());
        keepWindow(13, 0, 6, 30);
        assertFalse("at noon before a window from 13:00", NightTimeChecker.isNightTime());
    }
}
