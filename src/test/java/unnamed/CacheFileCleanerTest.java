/*
 * Checks that CacheFileCleaner deletes a file from disk once that file is removed through it.
 * Adding the file must leave it in place, and deletion happens only on removeFile.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** A file added to the cleaner is deleted once it is removed through it. */
@RunWith(RobolectricTestRunner.class)
public class CacheFileCleanerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aRemovedFileIsDeleted() throws Exception {
        File file = tmp.newFile("ad.cache");
        CacheFileCleaner cleaner = CacheFileCleaner.getInstance();
        cleaner.addFile(file);
        assertTrue(file.exists());

        cleaner.removeFile(file);
        assertFalse(file.exists());
    }
}
