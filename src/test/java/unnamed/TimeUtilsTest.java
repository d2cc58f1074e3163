/*
 * Builds local times from calendar fields and checks isSameDay on pairs within one day, across
 * midnight, and a year apart.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

/** Two times are on the same day only when both their year and their day of the year match. */
public class TimeUtilsTest {

    private static long at(int year, int month, int day, int hour) {
        Calendar c = Calendar.getInstance();
        // clear zeroes every field first, so minutes, seconds and millis are all 0 in the result.
        c.clear();
        c.set(year, month, day, hour, 0);
        return c.getTimeInMillis();
    }

    @Test
    public void comparesYearAndDayOfYear() {
        assertTrue(TimeUtils.isSameDay(at(2024, Calendar.MARCH, 5, 0), at(2024, Calendar.MARCH, 5, 23)));
        // The two times are only an hour apart yet fall on different days, so closeness in time is
        // not what counts.
        assertFalse(TimeUtils.isSameDay(at(2024, Calendar.MARCH, 5, 23), at(2024, Calendar.MARCH, 6, 0)));
        // The same month and day a year apart do not match, which shows the year is compared too.
        assertFalse(TimeUtils.isSameDay(at(2024, Calendar.MARCH, 5, 12), at(2023, Calendar.MARCH, 5, 12)));
    }
}
