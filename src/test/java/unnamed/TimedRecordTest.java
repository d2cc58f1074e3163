/*
 * Builds TimedRecords from EXIF-style date strings and compares their timestamps.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A scanned photo's time is read from its EXIF date text, to the second, and is 0 when the date is missing or unreadable. */
public class TimedRecordTest {

    private static long time(String exifDate) {
        return new TimedRecord("/p.jpg", exifDate, 10, "k").getTimestamp();
    }

    @Test
    public void readsTheExifDateOrFallsBackToZero() {
        long base = time("2023:05:01 10:00:00");
        // Differences between readings are compared, so the time zone used to read the date drops
        // out; 11:02:03 is 3723 seconds after 10:00:00.
        assertEquals(5_000, time("2023:05:01 10:00:05") - base);
        assertEquals(3_723_000, time("2023:05:01 11:02:03") - base);
        // Dashes instead of colons cannot be read, which gives 0.
        assertEquals(0, time("2023-05-01 10:00:00"));
        assertEquals(0, time(null));
    }
}
