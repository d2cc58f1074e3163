/*
 * Checks the DensityUtils conversions between dp and pixels on an xxhdpi screen, through both its
 * static and its instance methods.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Sizes in dp become pixels at the screen's density (rounded to the nearest pixel) and back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class DensityUtilsTest {

    @Test
    public void convertsAtTheScreenDensity() {
        // xxhdpi is density 3, so 10 dp is 30 px, and 1.4 dp is 4.2, which rounds to 4.
        assertEquals(30, DensityUtils.dpToPxWithSystemDensity(10));
        assertEquals(4, DensityUtils.dpToPxWithSystemDensity(1.4f));
        assertEquals(10f, DensityUtils.pxToDpWithSystemDensity(30), 0.001f);
        DensityUtils utils = new DensityUtils();
        // 0.5 dp is 1.5 px, which rounds up to 2; 6 px converts back to 2 dp.
        assertEquals(2, utils.dpToPx(0.5f));
        assertEquals(2f, utils.pxToDp(6), 0.001f);
    }
}
