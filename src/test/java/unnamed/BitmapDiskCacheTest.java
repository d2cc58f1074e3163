/*
 * Exercises BitmapDiskCache in a temporary folder, with keys passed through an Md5Hasher.
 * putStream stores a stream's bytes under a URL key, and get returns the file holding them or null
 * for an unknown key. remove reports whether anything was removed, and clear drops every entry.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

/** The disk image cache keeps a stream under its key, gives back the file holding it, and forgets it on remove and clear. */
public class BitmapDiskCacheTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void keepsReturnsAndRemovesEntries() throws Exception {
        BitmapDiskCache cache = new BitmapDiskCache(tmp.newFolder("cache"), new Md5Hasher(), 0);
        byte[] image = {1, 2, 3, 4, 5};
        assertTrue(cache.putStream("http://x/a.png", new ByteArrayInputStream(image), null));
        assertTrue(cache.putStream("http://x/b.png", new ByteArrayInputStream(new byte[]{9}), null));

        File a = cache.get("http://x/a.png");
        // The returned file holds exactly the bytes that were streamed in, so the cache stores the
        // stream unchanged.
        assertArrayEquals(image, Files.readAllBytes(a.toPath()));
        assertNull(cache.get("http://x/c.png"));

        assertTrue(cache.remove("http://x/a.png"));
        assertNull(cache.get("http://x/a.png"));
        // A second remove of the same key returns false, since nothing is left under it.
        assertFalse(cache.remove("http://x/a.png"));

        cache.clear();
        // After clear, even the entry that was never removed by key is gone.
        assertNull(cache.get("http://x/b.png"));
        cache.close();
    }
}
