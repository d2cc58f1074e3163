/*
 * Displays a bitmap through RoundedBitmapDisplayer into an ImageView and inspects the resulting
 * RoundedBitmapDrawable's fields. It checks the corner radius, the image rectangle inset by the
 * margin, the draw rectangle after new bounds, and the shader matrix that maps one rectangle onto
 * the other. A target not backed by an ImageView must be refused with IllegalArgumentException.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rounded displayer puts a rounded drawable, inset by its margin and fitted to the bounds, in image views only. */
@RunWith(RobolectricTestRunner.class)
public class RoundedBitmapDisplayerTest {

    @Test
    public void showsARoundedDrawableFittedToTheBounds() {
        // A 40 by 20 bitmap with margin 2 gives imageRect from 2,2 to 38,18, with the margin taken
        // off every side.
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // The first argument comes back as the corner radius and the second as the margin, as the
        // assertions below read them.
        new RoundedBitmapDisplayer(6, 2).display(bitmap, new ImageViewAware(view), LoadedFrom.NETWORK);

        RoundedBitmapDisplayer.RoundedBitmapDrawable drawable = (RoundedBitmapDisplayer.RoundedBitmapDrawable) view.getDrawable();
        assertEquals(6f, drawable.cornerRadius, 0f);
        assertEquals(new RectF(2, 2, 38, 18), drawable.imageRect);

        // Bounds of 84 by 44 give drawRect from 2,2 to 82,42, so the same margin of 2 comes off
        // each side of the bounds.
        drawable.setBounds(new Rect(0, 0, 84, 44));
        assertRect(new RectF(2, 2, 82, 42), drawable.drawRect);
        Matrix matrix = new Matrix();
        // getLocalMatrix returns false for an identity matrix, so true here means setBounds
        // installed a real mapping.
        assertTrue(drawable.shader.getLocalMatrix(matrix));
        RectF mapped = new RectF(drawable.imageRect);
        // Mapping imageRect through the shader matrix must give drawRect: the 36 by 16 image area
        // is stretched onto the 80 by 40 draw area.
        matrix.mapRect(mapped);
        assertRect(drawable.drawRect, mapped);

        drawable.setAlpha(100);
        assertEquals(100, drawable.paint.getAlpha());
    }

    /**
     * Compares with a small tolerance, because matrix mapping leaves float rounding.
     */
    private static void assertRect(RectF expected, RectF actual) {
        assertEquals(expected.left, actual.left, 1e-3f);
        assertEquals(expected.top, actual.top, 1e-3f);
        assertEquals(expected.right, actual.right, 1e-3f);
        assertEquals(expected.bottom, actual.bottom, 1e-3f);
    }

    @Test
    public void refusesTargetsThatAreNotImageViews() {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        try {
            // A NonViewImageAware has a size and scale type but no ImageView. display must throw
            // IllegalArgumentException; reaching fail means the target was accepted.
            new RoundedBitmapDisplayer(3).display(bitmap,
                    new NonViewImageAware(new ImageSize(4, 4), ViewScaleType.FIT_INSIDE), LoadedFrom.NETWORK);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
