/*
 * Reports whether local time counts as night, by a window read from WeatherCache and then a fixed
 * hour rule.
 */
package unnamed;

import java.util.Calendar;


public class NightTimeChecker {
    public static boolean isNightTime() {
        int startHour = WeatherCache.getNightStartHour();
        int startMinute = WeatherCache.getNightStartMinute();
        int endHour = WeatherCache.getNightEndHour();
        int endMinute = WeatherCache.getNightEndMinute();
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int now = hour * 60 + minute;
        // All four values zero means no window is set. Otherwise minutes since midnight are
        // compared: a window of 22:00 to 06:30 gives 1320 and 390, so 23:10 (1390) and 05:00 (300)
        // both match.
        if (startHour != 0 || startMinute != 0 || endHour != 0 || endMinute != 0) {
            if (now >= startHour * 60 + startMinute || now < endHour * 60 + endMinute) {
                return true;
            }
        }
        // Also applies when a set window does not match: hours 0 to 5 and 19 to 23 are night.
        return hour < 6 || hour > 18;
    }
}
