package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Dates and times in milliseconds are written in the given pattern; a pattern that is not one gives an empty text;
 * the same pattern in another language is written in that language. */
@RunWith(RobolectricTestRunner.class)
public class DateFormatUtilsTest {

    @Test
    public void formatsInThePatternAndEmptyOnABadPattern() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            long millis = 1_700_000_000_000L;
            assertEquals("2023-11-14 22:13", DateFormatUtils.formatMillis(millis, "yyyy-MM-dd HH:mm"));
            assertEquals("14/11/2023", DateFormatUtils.formatDateWithLocale(new Date(millis), "dd/MM/yyyy", Locale.US));
            assertEquals("", DateFormatUtils.formatMillis(millis, "qqq"));
            assertEquals("Tuesday", DateFormatUtils.formatDateWithLocale(new Date(millis), "EEEE", Locale.US));
            assertEquals("mardi", DateFormatUtils.formatDateWithLocale(new Date(millis), "EEEE", Locale.FRANCE));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
