/*
 * Sets up a real activity whose content is a view with a test-controlled visible frame, and
 * measures the content root at 100×800 by hand. SoftKeyboardAdjuster is attached while the visible
 * height equals the full height. Each global layout dispatch then makes it set the content's
 * layout height from the visible height, until detach stops it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The adjuster fits the screen's content to what the soft keyboard leaves visible, and back to full height once the keyboard is gone. */
@RunWith(RobolectricTestRunner.class)
public class SoftKeyboardAdjusterTest {

    /** Content whose visible part of the window is set by the test, as the keyboard would. */
    static class Content extends FrameLayout {
        /**
         * Bottom of the visible frame; the test sets it before each layout pass.
         */
        int visibleHeight;

        Content(Context context) {
            super(context);
        }

        @Override
        public void getWindowVisibleDisplayFrame(Rect outRect) {
            // Top and width stay fixed and only the bottom moves, as it would with a keyboard
            // rising from below.
            outRect.set(0, 0, 100, visibleHeight);
        }
    }

    @Test
    public void fitsTheContentToTheSpaceAboveTheKeyboard() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Content content = new Content(activity);
        activity.setContentView(content);
        View root = activity.findViewById(android.R.id.content);
        // The root is measured 800 high, which the later full-height assertion expects.
        root.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // The expected height with the keyboard shown is the visible part plus this bar height.
        int navigationBar = DimensionUtils.getNavigationBarHeight(activity.getResources());
        // Set to the full 800 before attaching, so the first reading sees no keyboard.
        content.visibleHeight = 800;
        SoftKeyboardAdjuster adjuster = SoftKeyboardAdjuster.attach(activity);

        // the keyboard takes more than a quarter of the screen: the content ends above it
        content.visibleHeight = 500;
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        // 800 - 500 = 300 is more than 800 / 4 = 200, so the height becomes 500 plus the bar.
        assertEquals(500 + navigationBar, content.getLayoutParams().height);

        // a change of less than a quarter (no keyboard): full height
        content.visibleHeight = 700;
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        // 800 - 700 = 100 is less than 200, so the height returns to 800.
        assertEquals(800, content.getLayoutParams().height);

        adjuster.detach();
        content.visibleHeight = 300;
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        // After detach, a pass with only 300 visible leaves the height at 800, so detach must stop
        // the adjuster from reacting to layout passes.
        assertEquals(800, content.getLayoutParams().height);
    }
}
