/*
 * Builds a 300×500 frame holding a ScrollView over 2000 pixels of content, lays it out by hand and
 * asks ScrollChecker about one fixed point. The list is scrolled between its ends and then tagged,
 * so the checker must read the live state of the view under the point on every call.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A pull at a point may refresh only when the content under it is at its top, and load more only at its bottom. */
@RunWith(RobolectricTestRunner.class)
public class ScrollCheckerTest {

    @Test
    public void pullsFollowTheScrollUnderTheFinger() {
        Application app = RuntimeEnvironment.getApplication();
        FrameLayout root = new FrameLayout(app);
        ScrollView list = new ScrollView(app);
        View content = new View(app);
        content.setMinimumHeight(2000);
        list.addView(content, new ViewGroup.LayoutParams(300, 2000));
        root.addView(list, new ViewGroup.LayoutParams(300, 500));
        // There is no window, so measure and layout are done by hand. Without them the views keep
        // zero size and the point (50, 50) would hit nothing.
        root.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 300, 500);
        PointF finger = new PointF(50, 50);

        // At scroll 0 the list is at its top: the down answer is true and the up answer false.
        assertTrue(ScrollChecker.canScrollDownAtPoint(root, finger));
        assertFalse(ScrollChecker.canScrollUpAtPoint(root, finger, true));

        // 1500 plus the 500-high viewport is 2000, the content height, so the list sits at its
        // bottom and both answers swap.
        list.scrollTo(0, 1500);
        assertFalse(ScrollChecker.canScrollDownAtPoint(root, finger));
        assertTrue(ScrollChecker.canScrollUpAtPoint(root, finger, true));

        list.scrollTo(0, 0);
        list.setTag("fixed");
        // Back at the top, the tag "fixed" alone turns the down answer from true to false.
        assertFalse(ScrollChecker.canScrollDownAtPoint(root, finger));
    }
}
