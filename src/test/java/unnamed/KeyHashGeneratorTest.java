/*
 * Pins computeHash to fixed values for one url and path: setting the directory flag changes the
 * id, and computeHashWithIndex with index 7 gives the same id as computeHash.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A download's id is the hash of the MD5 of its url and path, marked apart when the path is a directory. */
public class KeyHashGeneratorTest {

    @Test
    public void idsComeFromUrlPathAndTheDirectoryFlag() {
        KeyHashGenerator ids = new KeyHashGenerator();
        String url = "http://example.com/a.apk";
        assertEquals(1800279083, ids.computeHash(url, "/sdcard/a.apk", false));
        assertEquals(378593880, ids.computeHash(url, "/sdcard/a.apk", true));
        assertEquals(1800279083, ids.computeHashWithIndex(7, url, "/sdcard/a.apk", false));
    }
}
