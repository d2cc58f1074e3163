/*
 * Tests CacheFileUtils.getCachedFile and deleteCachedFile against a map-backed DiskCache stub
 * whose get returns whatever File is mapped, whether or not it exists. getCachedFile returns a
 * file only when the cache knows the key and the file is on disk. deleteCachedFile deletes such a
 * file and reports true, and reports false once the file is gone. The stub's write methods always
 * fail, since only lookup and delete are under test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/** A cached file is given, and deleted, only while it is still on disk. */
public class CacheFileUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Map<String, File> files = new HashMap<>();
    /**
     * Only get, remove and clear touch the map; getDirectory points at the temporary folder.
     */
    private final DiskCache cache = new DiskCache() {
        @Override public File getDirectory() { return folder.getRoot(); }
        @Override public File get(String key) { return files.get(key); }
        @Override public boolean putStream(String key, InputStream in, StreamUtils.ProgressListener l) { return false; }
        @Override public boolean putBitmap(String key, Bitmap bitmap) { return false; }
        @Override public boolean remove(String key) { return files.remove(key) != null; }
        @Override public void close() { }
        @Override public void clear() { files.clear(); }
    };

    @Test
    public void givesAndDeletesOnlyAFileThatIsOnDisk() throws Exception {
        File image = folder.newFile("image.png");
        files.put("http://img/1.png", image);
        // Mapped to a path that was never created, so the cache knows the key but no file backs
        // it.
        files.put("http://img/gone.png", new File(folder.getRoot(), "gone.png"));

        assertEquals(image, CacheFileUtils.getCachedFile("http://img/1.png", cache));
        // A key known to the cache but missing on disk gives null, the same as an unknown key.
        assertNull(CacheFileUtils.getCachedFile("http://img/gone.png", cache));
        assertNull(CacheFileUtils.getCachedFile("http://img/unknown.png", cache));

        assertTrue(CacheFileUtils.deleteCachedFile("http://img/1.png", cache));
        // The delete removed the file from disk, not just the entry from the cache.
        assertFalse(image.exists());
        // The file is gone, so a second delete finds nothing and returns false.
        assertFalse(CacheFileUtils.deleteCachedFile("http://img/1.png", cache));
        assertNull(CacheFileUtils.getCachedFile("http://img/1.png", cache));
    }
}
