/*
 * Builds a parent with children and registers a removal callback that an AtomicInteger counts.
 * With a watched child, removing a sibling must not count, while removing the watched child counts
 * once. With a null child, registering adds a view of its own to the parent, and clearing the
 * parent counts once.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The removal observer tells when the watched view leaves its parent, or, with no view to watch, when the parent's content is cleared. */
@RunWith(RobolectricTestRunner.class)
public class ViewRemovalObserverTest {

    @Test
    public void tellsWhenTheWatchedChildIsRemoved() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        View watched = new View(activity);
        View other = new View(activity);
        parent.addView(watched);
        parent.addView(other);
        AtomicInteger removed = new AtomicInteger();
        // The callback increments the counter, so the count equals the number of reports.
        ViewRemovalObserver.observeChildRemoval(parent, watched, removed::incrementAndGet);

        parent.removeView(other);
        // Removing a sibling leaves the count at zero.
        assertEquals(0, removed.get());
        parent.removeView(watched);
        assertEquals(1, removed.get());
    }

    @Test
    public void withoutAViewTellsWhenTheParentIsCleared() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        AtomicInteger removed = new AtomicInteger();
        ViewRemovalObserver.observeChildRemoval(parent, null, removed::incrementAndGet);
        // The parent was empty before, so registering with no view has added one child to it.
        assertEquals(1, parent.getChildCount());

        // removeAllViews takes out that added child, which triggers the single report.
        parent.removeAllViews();
        assertEquals(1, removed.get());
    }
}
