/*
 * Builds two GradientDrawables with ShapeDrawables.createRoundedDrawable and reads back fill,
 * stroke and corners. The Robolectric shadow supplies the stroke width and colour, which the
 * drawable does not expose.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A rounded shape is either filled with the colour and has no outline, or is left empty with an outline of the colour and the given width. */
@RunWith(RobolectricTestRunner.class)
public class ShapeDrawablesTest {

    @Test
    public void fillsOrOutlinesTheRoundedShape() {
        GradientDrawable filled = ShapeDrawables.createRoundedDrawable(12, Color.RED, true, 5);
        assertEquals(Color.RED, filled.getColor().getDefaultColor());
        // The filled shape has no stroke: its width is 0 even though 5 was passed.
        assertEquals(0, shadowOf(filled).getStrokeWidth());
        // One radius fans out to eight values, an x and a y for each of the four corners.
        assertArrayEquals(new float[]{12, 12, 12, 12, 12, 12, 12, 12}, filled.getCornerRadii(), 0f);

        GradientDrawable outlined = ShapeDrawables.createRoundedDrawable(4, Color.BLUE, false, 3);
        // The outlined shape's fill is colour 0, which is fully transparent in ARGB, so only the
        // stroke shows.
        assertEquals(0, outlined.getColor().getDefaultColor());
        assertEquals(3, shadowOf(outlined).getStrokeWidth());
        assertEquals(Color.BLUE, shadowOf(outlined).getStrokeColor());
    }
}
