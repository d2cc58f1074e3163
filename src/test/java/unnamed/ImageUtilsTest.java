/*
 * Runs with native graphics so drawn pixels can be read back. Inputs are two-coloured or
 * one-coloured bitmaps whose colour at each pixel is known. Most checks sample pixels just either
 * side of a colour boundary, or outside the drawn area, where the canvas stays transparent.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The image helpers draw a bitmap into a box (stretched, centred, tiled, centre-cropped), round, crop, merge and sample
 * bitmaps, closing the files that they read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    /** A bitmap whose left half is red and right half blue. */
    private static Bitmap halves(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawRect(0, 0, width / 2f, height, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(width / 2f, 0, width, height, paint);
        return bitmap;
    }

    private static Bitmap filled(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private Drawable drawable(Bitmap bitmap) {
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * The box covers the whole 40×40 bitmap, so each mode's result can be compared pixel by pixel.
     */
    private Bitmap drawInBox(Bitmap source, int mode) {
        Bitmap out = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        ImageUtils.drawDrawableWithMode(new Canvas(out), drawable(source), mode, 0, 0, 40, 40, new Paint());
        return out;
    }

    @Test
    public void drawsABitmapStretchedCentredOrTiledOverTheBox() {
        Bitmap stretched = drawInBox(halves(10, 10), ImageUtils.MODE_STRETCH);
        // Stretched ×4, the red half covers columns 0–19 and the blue half 20–39.
        assertEquals(Color.RED, stretched.getPixel(17, 0));
        assertEquals(Color.BLUE, stretched.getPixel(39, 39));

        Bitmap tiled = drawInBox(halves(10, 10), ImageUtils.MODE_TILE);
        // Tiles repeat every 10 pixels: column 12 is column 2 of a tile (red) and column 17 is
        // column 7 (blue).
        assertEquals(Color.RED, tiled.getPixel(12, 30));
        assertEquals(Color.BLUE, tiled.getPixel(17, 30));

        Bitmap centred = drawInBox(halves(10, 10), ImageUtils.MODE_CENTER);
        // Centred at its own size, the 10×10 bitmap covers 15–24, red at 15–19 and blue at 20–24,
        // with nothing outside.
        assertEquals(Color.RED, centred.getPixel(16, 16));
        assertEquals(Color.BLUE, centred.getPixel(23, 23));
        assertEquals(Color.TRANSPARENT, centred.getPixel(5, 5));
        assertEquals(Color.TRANSPARENT, centred.getPixel(30, 20));
    }

    @Test
    public void centreCropFillsTheBoxWithTheMiddleOfTheBitmapAndDrawsNothingOutside() {
        Bitmap out = Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888);
        // The box spans columns 10–19 of a 30×10 bitmap. The 20×10 source is already 10 high, so
        // its middle columns 5–14 (red 5–9, blue 10–14) fill the box: red at 10–14, blue at 15–19.
        ImageUtils.drawBitmapCenterCrop(new Canvas(out), halves(20, 10), 10, 0, 20, 10, new Paint());
        assertEquals(Color.RED, out.getPixel(12, 5));
        assertEquals(Color.BLUE, out.getPixel(17, 5));
        // Pixels left and right of the box stay transparent, so drawing is clipped to it.
        assertEquals(Color.TRANSPARENT, out.getPixel(5, 5));
        assertEquals(Color.TRANSPARENT, out.getPixel(25, 5));
    }

    @Test
    public void fitMatrixMapsTheBitmapOntoTheBox() {
        Matrix m = new Matrix();
        ImageUtils.setFitMatrix(m, 100, 50, 10, 20, 210, 120);
        float[] corners = {0, 0, 100, 50};
        m.mapPoints(corners);
        assertEquals(10f, corners[0], 0.01f);
        assertEquals(20f, corners[1], 0.01f);
        // The far corner lands at (212, 121): both sides are scaled by the same 2.02, from 202/100
        // and 101/50.
        assertEquals(212f, corners[2], 0.01f);
        assertEquals(121f, corners[3], 0.01f);
    }

    @Test
    public void roundingClearsTheCornersAndCroppingKeepsTheMiddle() {
        Bitmap rounded = ImageUtils.getRoundedBitmap(filled(20, 20, Color.RED), 8f);
        assertEquals(20, rounded.getWidth());
        // With an 8-pixel radius the corner pixel is fully transparent while the middle keeps its
        // red.
        assertEquals(0, Color.alpha(rounded.getPixel(0, 0)));
        assertEquals(Color.RED, rounded.getPixel(10, 10));

        // The middle 20 columns of a 40×20 bitmap are red 10–19 and blue 20–29, which become
        // columns 0–9 and 10–19.
        Bitmap cropped = ImageUtils.getRoundedCroppedBitmap(halves(40, 20), 4f, 20, 20);
        assertEquals(20, cropped.getWidth());
        assertEquals(20, cropped.getHeight());
        assertEquals(Color.RED, cropped.getPixel(5, 10));
        assertEquals(Color.BLUE, cropped.getPixel(15, 10));
        assertEquals(0, Color.alpha(cropped.getPixel(0, 0)));
        assertNull(ImageUtils.getRoundedBitmap(null, 8f));
    }

    @Test
    public void scaleAndCropGivesTheTargetSizeFromTheMiddle() {
        Bitmap source = halves(40, 20);
        // Halving 40×20 gives 20×10, whose middle 10 columns are red 0–4 and blue 5–9 in the
        // result.
        Bitmap out = ImageUtils.scaleAndCropBitmap(source, 10, 10);
        assertEquals(10, out.getWidth());
        assertEquals(10, out.getHeight());
        assertEquals(Color.RED, out.getPixel(2, 5));
        assertEquals(Color.BLUE, out.getPixel(7, 5));

        Bitmap tall = ImageUtils.scaleAndCropBitmap(halves(10, 40), 20, 20);
        assertEquals(20, tall.getWidth());
        assertEquals(20, tall.getHeight());
        assertSame(source, ImageUtils.scaleAndCropBitmap(source, 40, 20));
    }

    @Test
    public void mergePutsTheOverlayAtTheTopLeftAndTheBadgeAtTheTopRight() {
        Bitmap merged = ((BitmapDrawable) ImageUtils.mergeDrawables(context,
                drawable(filled(40, 40, Color.BLUE)), drawable(filled(10, 10, Color.RED)))).getBitmap();
        assertEquals(Color.RED, merged.getPixel(5, 5));
        assertEquals(Color.BLUE, merged.getPixel(30, 5));

        // The badge is inset by 5 dp, converted with the system density.
        int margin = DensityUtils.dpToPxWithSystemDensity(5f);
        Bitmap badged = ((BitmapDrawable) ImageUtils.addBadgeDrawable(context,
                drawable(filled(40, 40, Color.BLUE)), drawable(filled(10, 10, Color.RED)))).getBitmap();
        assertEquals(40, badged.getWidth());
        // The badge's centre sits margin + 5 from the top and right edges; 12 below the margin is
        // past the badge, still blue.
        assertEquals(Color.RED, badged.getPixel(40 - margin - 5, margin + 5));
        assertEquals(Color.BLUE, badged.getPixel(5, 5));
        assertEquals(Color.BLUE, badged.getPixel(40 - margin - 5, margin + 12));
    }

    @Test
    public void decodingSamplesAFileDownByPowersOfTwo() throws Exception {
        File file = folder.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            filled(400, 200, Color.GREEN).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // 400×200 sampled by 4 is exactly 100×50.
        Bitmap sampled = ImageUtils.decodeSampledRotated(file.getPath(), 100, 50);
        assertEquals(100, sampled.getWidth());
        assertEquals(50, sampled.getHeight());
        // A width of 101 is more than 400/4 = 100, so sampling falls back to 2 and gives 200.
        assertEquals(200, ImageUtils.decodeSampledBitmap(file.getPath(), 101, 50).getWidth());
        assertNull(ImageUtils.decodeSampledBitmap(new File(folder.getRoot(), "none.png").getPath(), 10, 10));
        int open = openFiles();
        for (int i = 0; i < 50; i++) {
            ImageUtils.decodeSampledBitmap(file.getPath(), 101, 50);
        }
        // Fewer than 10 new descriptors after 50 decodes means each decode closes its file.
        assertTrue(openFiles() - open < 10);
    }

    /** The number of files that this process holds open. */
    static int openFiles() {
        // Each entry of /proc/self/fd is one open descriptor; that directory exists only on Linux.
        return new File("/proc/self/fd").list().length;
    }
}
