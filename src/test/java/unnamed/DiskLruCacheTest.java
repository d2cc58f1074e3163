/*
 * Each test opens a DiskLruCache on a fresh temporary folder, fills entries through an Editor's
 * output streams and reads them back as Snapshots. The first test checks least-recently-used
 * eviction and the editor rules on one open cache. The second closes the cache and reopens the
 * same folder, to check which files survive and how remove and delete clear the disk.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

/** The disk LRU cache evicts the least recently used entries past its limits and finds complete entries again on reopen. */
public class DiskLruCacheTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes length zero bytes into value 0 of key and commits, so the entry's size is exactly
     * length.
     */
    private static void put(DiskLruCache cache, String key, int length) throws Exception {
        DiskLruCache.Editor editor = cache.edit(key);
        try (OutputStream out = editor.newOutputStream(0)) {
            out.write(new byte[length]);
        }
        editor.commit();
    }

    @Test
    public void evictsTheLeastRecentlyUsedPastItsSize() throws Exception {
        DiskLruCache cache = DiskLruCache.open(tmp.newFolder("c"), 1, 1, 10, 100);
        put(cache, "a", 4);
        put(cache, "b", 4);
        // Reading a marks it recently used, so b becomes the oldest entry.
        assertNotNull(cache.get("a"));
        // Three 4-byte values make 12 bytes, over the 10 passed to open, so one entry must go; b
        // is dropped rather than a because a was just read.
        put(cache, "c", 4);

        assertNull(cache.get("b"));
        assertEquals(4, cache.get("a").getLength(0));
        assertNotNull(cache.get("c"));

        DiskLruCache.Editor editor = cache.edit("a");
        // A key with an open editor gets no second editor until the first commits or aborts.
        assertNull(cache.edit("a"));
        // Aborting leaves the committed value of a in place.
        editor.abort();
        assertNotNull(cache.get("a"));

        DiskLruCache.Editor unwritten = cache.edit("d");
        // Committing without opening any stream does not make d readable.
        unwritten.commit();
        assertNull(cache.get("d"));
        cache.close();
    }

    @Test
    public void reopeningKeepsCompleteEntriesAndDropsTheRest() throws Exception {
        File dir = tmp.newFolder("c");
        // Values 0 and 1 are both written for the one key, matching the value count this cache is
        // opened with.
        DiskLruCache cache = DiskLruCache.open(dir, 1, 2, 1000, 100);
        DiskLruCache.Editor editor = cache.edit("k");
        try (OutputStream out = editor.newOutputStream(0)) {
            out.write(new byte[]{1, 2});
        }
        try (OutputStream out = editor.newOutputStream(1)) {
            out.write(new byte[]{3});
        }
        editor.commit();
        cache.close();
        // With the cache closed, a value file with no committed entry and a leftover .tmp file are
        // dropped into the folder, so reopening has to deal with both.
        Files.write(new File(dir, "half.0").toPath(), new byte[]{9});
        Files.write(new File(dir, "x.0.tmp").toPath(), new byte[]{9});

        DiskLruCache reopened = DiskLruCache.open(dir, 1, 2, 1000, 100);
        DiskLruCache.Snapshot snapshot = reopened.get("k");
        assertArrayEquals(new byte[]{1, 2}, Files.readAllBytes(snapshot.getFile(0).toPath()));
        assertEquals(1, snapshot.getLength(1));
        assertNull(reopened.get("half"));
        assertFalse(new File(dir, "half.0").exists());
        assertFalse(new File(dir, "x.0.tmp").exists());

        assertTrue(reopened.remove("k"));
        assertFalse(new File(dir, "k.0").exists());
        // After delete the folder holds no files at all.
        reopened.delete();
        assertEquals(0, dir.listFiles().length);
    }
}
