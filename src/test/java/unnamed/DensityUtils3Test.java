/*
 * Checks how DensityUtils3 rounds dp to pixels and reads the screen width, on a fixed xhdpi screen
 * 360 dp wide.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** DensityUtils3 turns dp into whole pixels at the screen's density, rounding to the nearest, and reads the screen width. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DensityUtils3Test {

    @Test
    public void roundsDpToTheNearestPixel() {
        Context context = RuntimeEnvironment.getApplication();
        // xhdpi is density 2. 16 dp gives 32; 1.3 gives 2.6, which rounds to 3; 1.75 gives 3.5,
        // which rounds up to 4; 0.2 gives 0.4, which rounds to 0.
        assertEquals(32, DensityUtils3.dpToPx(context, 16));
        assertEquals(3, DensityUtils3.dpToPx(context, 1.3));
        assertEquals(4, DensityUtils3.dpToPx(context, 1.75));
        assertEquals(0, DensityUtils3.dpToPx(context, 0.2));
        // 360 dp at density 2 is 720 px.
        assertEquals(720, DensityUtils3.screenWidth(context));
    }
}
