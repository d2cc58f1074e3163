/*
 * Each addBackPressListener call acts as one back press. Exits are counted through the callback
 * passed in, and the warning toasts are counted through ShadowToast.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Back exits only when pressed again within two seconds of the "press again" toast; the first press only shows the toast. */
@RunWith(RobolectricTestRunner.class)
public class BackPressHandlerTest {

    /**
     * Counts how many times a press ran its callback, which means an exit.
     */
    private int exits;

    @Test
    public void secondPressExitsFirstOnlyWarns() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BackPressHandler handler = new BackPressHandler(activity);

        // The first press only warns, so no exit happens and one toast is shown.
        handler.addBackPressListener(() -> exits++);
        assertEquals(0, exits);
        assertEquals(1, ShadowToast.shownToastCount());

        // No clock time is advanced between the calls, so this press falls inside the two-second
        // window and runs its callback at once.
        handler.addBackPressListener(() -> exits++);
        assertEquals(1, exits);

        handler.destroy(); // forgets the toast: the next press warns again
        handler.addBackPressListener(() -> exits++);
        assertEquals(1, exits);
        // After destroy, the press is treated as a first press again: a second toast appears and
        // the exit count stays at 1.
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
