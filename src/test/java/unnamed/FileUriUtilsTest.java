/*
 * Checks FileUriUtils on Robolectric. createFile builds every missing folder of a path and the
 * file inside it, returns that File, and leaves an existing file's bytes as they are.
 * setUriIntentData puts the uri and the MIME type on an intent and adds grant flags. addGrantFlags
 * always adds the read grant and adds the write grant only when asked.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** FileUriUtils makes a file with its missing folders (keeping one that exists), and gives an intent a uri with read, and on request write, grants. */
@RunWith(RobolectricTestRunner.class)
public class FileUriUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void makesTheFileAndItsFoldersKeepingAnExistingOne() throws Exception {
        // Two folder levels that do not exist yet, so createFile has to make both of them.
        String dir = folder.getRoot() + File.separator + "cache" + File.separator + "apk";
        File made = FileUriUtils.createFile(dir, "a.apk");
        assertTrue(made.isFile());
        assertEquals(new File(dir, "a.apk"), made);

        Files.write(made.toPath(), new byte[]{1, 2});
        // The two bytes written before the second call are still there, so an existing file is
        // neither recreated nor truncated.
        assertEquals(2, FileUriUtils.createFile(dir, "a.apk").length());
    }

    @Test
    public void grantsReadAndOnRequestWrite() {
        Uri uri = Uri.parse("content://com.lorvaria.cleaner.files/a.apk");
        Intent read = new Intent();
        FileUriUtils.setUriIntentData(read, "application/vnd.android.package-archive", uri, false);
        assertEquals(uri, read.getData());
        assertEquals("application/vnd.android.package-archive", read.getType());
        // With write false only the read grant is set, and getFlags equals it exactly, so no other
        // flag is added.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, read.getFlags());

        Intent write = new Intent();
        FileUriUtils.addGrantFlags(write, true);
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION, write.getFlags());
    }
}
