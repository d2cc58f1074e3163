/*
 * Writes a 4×3 bitmap as PNG with SizeFormatter.writeBitmap into a TemporaryFolder and decodes it
 * back to check its size. It then checks the false answers for a missing bitmap, a missing path
 * and a path already taken by a folder. The TemporaryFolder rule deletes everything after each
 * test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bitmap writer saves a picture under a path, making its missing folders, and answers false without a picture or path or when the file cannot be made. */
@RunWith(RobolectricTestRunner.class)
public class SizeFormatterTest {

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writesTheBitmapIntoNewFolders() {
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        // Neither a nor a/b exists yet, so the write must make both folders first.
        File file = new File(folder.getRoot(), "a/b/pic.png");
        assertTrue(SizeFormatter.writeBitmap(bitmap, file.getPath(), Bitmap.CompressFormat.PNG));
        // Decoding the file proves the bytes form a readable image, not only that true was
        // returned.
        Bitmap read = BitmapFactory.decodeFile(file.getPath());
        assertEquals(4, read.getWidth());
        assertEquals(3, read.getHeight());
    }

    @Test
    public void failsWithoutBitmapOrPathOrWhenTheFileCannotBeMade() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        assertFalse(SizeFormatter.writeBitmap(null, new File(folder.getRoot(), "x.png").getPath(), Bitmap.CompressFormat.PNG));
        assertFalse(SizeFormatter.writeBitmap(bitmap, null, Bitmap.CompressFormat.PNG));
        // A folder already has the file's name, so no file can be made there and the write answers
        // false.
        File dirInTheWay = folder.newFolder("taken.png");
        assertFalse(SizeFormatter.writeBitmap(bitmap, dirInTheWay.getPath(), Bitmap.CompressFormat.PNG));
    }
}
