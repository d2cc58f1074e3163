/*
 * Holds a photo's path, key and taken-time. The constructor parses the EXIF date once and stores
 * milliseconds; the size argument is not stored.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * A photo found by the duplicate-photo scan: its path, the key of its camera settings and the time it was
 * taken (from its EXIF date "yyyy:MM:dd HH:mm:ss", 0 when unreadable) in milliseconds.
 */
public class TimedRecord {
    public Long unixTime;
    private final String path;
    private final String key;

    public TimedRecord(String path, String exifDate, long size, String key) {
        this.path = path;
        this.key = key;
        long time = 0L;
        try {
            // The date is parsed in the default time zone with the US locale. A null date throws
            // NullPointerException, which is caught like a parse failure, so time stays 0.
            time = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).parse(exifDate).getTime();
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        this.unixTime = time;
    }

    public String getPath() {
        return path;
    }

    public String getKey() {
        return key;
    }

    public long getTimestamp() {
        return unixTime;
    }
}
