/*
 * Lays out a detached view twice through View.layout and reads the second event's new and old
 * bounds. A third layout after disposal must add nothing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.observers.TestObserver;

/** The layout observable emits each new layout of the view with its new and old bounds, until disposed. */
@RunWith(RobolectricTestRunner.class)
public class ViewLayoutChangeObservableTest {

    @Test
    public void emitsLayoutsUntilDisposed() {
        View view = new View(RuntimeEnvironment.getApplication());
        TestObserver<LayoutChangeEvent> events = new ViewLayoutChangeObservable(view).test();
        // The first layout moves the bounds from all zero to 0, 0, 10, 20, which is a change, so
        // it emits.
        view.layout(0, 0, 10, 20);
        view.layout(5, 6, 30, 40);

        events.assertValueCount(2);
        LayoutChangeEvent second = events.values().get(1);
        assertSame(view, second.getView());
        // The new bounds are those passed to layout, 5, 6, 30, 40, and the old bounds are those of
        // the previous layout, 0, 0, 10, 20.
        assertEquals(5, second.getLeft());
        assertEquals(6, second.getTop());
        assertEquals(30, second.getRight());
        assertEquals(40, second.getBottom());
        assertEquals(0, second.getOldLeft());
        assertEquals(0, second.getOldTop());
        assertEquals(10, second.getOldRight());
        assertEquals(20, second.getOldBottom());

        events.dispose();
        // The bounds do change here, so only the disposal keeps the count at two.
        view.layout(0, 0, 1, 1);
        events.assertValueCount(2);
    }
}
