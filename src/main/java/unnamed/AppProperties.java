/*
 * Provides one lazily created, process-wide holder for values read from a properties file. The
 * file is loaded once, in the constructor, and only when AppContext2.isExternalStorageMode() is
 * true. Both getters check the same mode again and return an empty string when it is off, when the
 * key is absent or when loading failed.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

public class AppProperties {

    private static AppProperties instance;

    private Properties properties;

    private final static String firstKey = StringLookup.decodeText("");
    private final static String secondKey = StringLookup.decodeText("");

    /**
     * A missing or unreadable file is only logged, which leaves properties as an empty Properties
     * object, so the getters fall back to their empty default.
     */
    private AppProperties() {
        if (AppContext2.isExternalStorageMode()) {
            properties = new Properties();
            try {
                properties.load(new FileInputStream(AppConstants4.PROPERTIES_FILE));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The outer null test avoids taking the lock after the first call, and the inner test stops
     * two threads that both saw null from each building an instance.
     */
    public static AppProperties getInstance() {
        if (instance == null) {
            synchronized (AppProperties.class) {
                if (instance == null) {
                    instance = new AppProperties();
                }
            }
        }
        return instance;
    }


    public String getFirstProperty() {
        String value = "";
        if (AppContext2.isExternalStorageMode()) {
            value = properties.getProperty(secondKey, value);
        }
        return value;
    }


    public String getSecondProperty() {
        String value = "";
        if (AppContext2.isExternalStorageMode()) {
            value = properties.getProperty(firstKey, value);
        }
        return value;
    }
}
