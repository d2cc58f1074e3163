/*
 * Works on blank ARGB_8888 bitmaps made in memory, plus one PNG written to a temporary folder for
 * decoding, and checks only sizes, identity and null results.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** The image helpers scale, crop and sample bitmaps to the sizes asked for, closing the files that they read. */
@RunWith(RobolectricTestRunner.class)
public class ImageUtils2Test {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static Bitmap bitmap(int width, int height) {
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void scaleAndCenterCropFillsTheSizeAndCutsTheOverflow() {
        Bitmap wide = bitmap(200, 100);
        Bitmap square = ImageUtils2.scaleAndCenterCrop(wide, 50, 50);
        assertEquals(50, square.getWidth());
        assertEquals(50, square.getHeight());
        Bitmap tall = ImageUtils2.scaleAndCenterCrop(bitmap(100, 300), 60, 90);
        assertEquals(60, tall.getWidth());
        assertEquals(90, tall.getHeight());
        // A bitmap already at the target size comes back as the same object, and null gives null.
        assertSame(wide, ImageUtils2.scaleAndCenterCrop(wide, 200, 100));
        assertNull(ImageUtils2.scaleAndCenterCrop(null, 1, 1));
    }

    @Test
    public void scalingByAFactorKeepsABitmapOfTheSameSize() {
        Bitmap source = bitmap(100, 40);
        // Each side is multiplied by the factor: 100 × 0.2 = 20 and 40 × 0.2 = 8.
        Bitmap small = ImageUtils2.scaleBitmapByFactor(source, 0.2f);
        assertEquals(20, small.getWidth());
        assertEquals(8, small.getHeight());
        // scaleBitmapSafe likewise returns the same bitmap when its size already matches.
        assertSame(source, ImageUtils2.scaleBitmapSafe(source, 100, 40));
        assertNull(ImageUtils2.scaleBitmapSafe(null, 1, 1));
        Bitmap rounded = ImageUtils2.cropToRoundedSize(source, 4f, 30, 30);
        assertEquals(30, rounded.getWidth());
        assertEquals(30, rounded.getHeight());
    }

    @Test
    public void decodingSamplesByPowersOfTwoDownToTheRequestedSize() throws Exception {
        File file = folder.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap(400, 200).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // From 400×200, sampling by 4 gives 100×50, still at least 90×40, while 8 would give
        // 50×25, which is too small.
        Bitmap sampled = ImageUtils2.decodeSampledBitmap(file.getPath(), 90, 40);
        assertEquals(100, sampled.getWidth());
        assertEquals(50, sampled.getHeight());
        assertNull(ImageUtils2.decodeSampledBitmap(new File(folder.getRoot(), "missing.png").getPath(), 1, 1));
        // Open descriptors are counted before and after 50 decodes; fewer than 10 new ones means
        // each decode closes its file.
        int open = ImageUtilsTest.openFiles();
        for (int i = 0; i < 50; i++) {
            ImageUtils2.decodeSampledBitmap(file.getPath(), 90, 40);
        }
        assertTrue(ImageUtilsTest.openFiles() - open < 10);
    }
}
