/*
 * Keeps one string value under a fixed key in a properties file, through a lazily built singleton
 * that loads the file once. Reads come from that in-memory copy. Writes go straight to the file
 * and then swap in a fresh instance, so the next getInstance sees the new value. In external
 * storage mode both reading and writing need a permission to be granted, and writing does nothing
 * outside that mode.
 */
package unnamed;

import android.util.Log;

import com.blankj.utilcode.util.PermissionUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class PropertyStore {

    private static volatile PropertyStore instance;
    private Properties properties;
    private static final String storeKey = StringLookup.decodeText("");

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance.
     */
    public static PropertyStore getInstance() {
        if (instance == null) {
            synchronized (PropertyStore.class) {
                if (instance == null) {
                    instance = new PropertyStore();
                }
            }
        }
        return instance;
    }

    private PropertyStore() {
        properties = new Properties();
        try {
            try (FileInputStream inputFile = new FileInputStream(AppConstants4.PROPERTIES_FILE)) {
                properties.load(inputFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public String getStoredValue() {
        String stringValue = "";
        if (properties != null) {
            if (AppContext2.isExternalStorageMode()) {
                if (PermissionUtils.isGranted(StringLookup.decodeText(""))) {
                    stringValue = properties.getProperty(storeKey, "");
                }
            } else {
                stringValue = properties.getProperty(storeKey, "");
            }
        }

        return stringValue;
    }

    public void setStoredValue(String storeValue) {
        if (AppContext2.isExternalStorageMode()) {
            if (PermissionUtils.isGranted(StringLookup.decodeText(""))) {
                File file = new File(AppConstants4.PROPERTIES_DIR);
                if (!file.exists()) {
                    file.mkdir();
                }

                file = new File(AppConstants4.PROPERTIES_FILE);
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                saveProperty(storeKey, storeValue);
                // Callers holding the old instance keep the old snapshot; only getInstance returns
                // the reloaded one.
                instance = new PropertyStore();
            }
        }

    }

    private static void saveProperty(String key, String value) {
        writeProperty(AppConstants4.PROPERTIES_FILE, key, value);
    }

    public static void writeProperty(String filePath, String key, String value) {
        Properties prop = new Properties();
        InputStream input = null;
        OutputStream output = null;
        try {
            input = new FileInputStream(filePath);
            // The file is loaded before the output stream opens, because opening it truncates the
            // file; this keeps the other keys. A file that cannot be opened for reading ends in
            // the log, and nothing is written.
            prop.load(input);
            output = new FileOutputStream(filePath);
            prop.setProperty(key, value);
            prop.store(
                output,
                StringLookup.decodeText("") + key + StringLookup.decodeText(""));
        } catch (IOException io) {
            Log.e(StringLookup.decodeText(""),
                StringLookup.decodeText("") + filePath
                + StringLookup.decodeText("") + key + StringLookup.decodeText(""));
        } finally {
            try {
                if (input != null)
                    input.close();
                if (output != null)
                    output.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
