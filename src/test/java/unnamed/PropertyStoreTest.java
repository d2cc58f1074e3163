/*
 * Checks that writing a property into an existing properties file changes or adds only that key
 * and keeps the others, and that a missing file is not created. The file is read back with
 * java.util.Properties, so the check also covers the escaping the store writes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/** A property is written into an existing properties file, keeping the file's other properties; no file, no write. */
@RunWith(RobolectricTestRunner.class)
public class PropertyStoreTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Loads the file in the standard properties format, which undoes any escaping done on write.
     */
    private static Properties read(File file) throws Exception {
        Properties properties = new Properties();
        try (FileInputStream in = new FileInputStream(file)) {
            properties.load(in);
        }
        return properties;
    }

    @Test
    public void writesOnePropertyAndKeepsTheOthers() throws Exception {
        File file = folder.newFile("store.properties");
        Properties start = new Properties();
        start.setProperty("kept", "1");
        start.setProperty("changed", "old");
        try (FileOutputStream out = new FileOutputStream(file)) {
            start.store(out, null);
        }

        PropertyStore.writeProperty(file.getPath(), "changed", "new");
        // The value holds "=" and a space, which the properties format must escape, so reading
        // back "a=b c" shows the write goes through that format.
        PropertyStore.writeProperty(file.getPath(), "added", "a=b c");

        Properties end = read(file);
        assertEquals("1", end.getProperty("kept"));
        assertEquals("new", end.getProperty("changed"));
        assertEquals("a=b c", end.getProperty("added"));
        // Three keys in all shows the changed key was replaced, not written a second time.
        assertEquals(3, end.size());
    }

    @Test
    public void aMissingFileIsNotCreated() {
        File missing = new File(folder.getRoot(), "missing.properties");
        PropertyStore.writeProperty(missing.getPath(), "key", "value");
        // The write must not create a file that was not there.
        assertFalse(missing.exists());
    }
}
