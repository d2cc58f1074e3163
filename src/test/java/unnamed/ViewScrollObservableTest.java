/*
 * Scrolls a detached view twice with scrollTo and checks the second event's new and old offsets. A
 * scroll after disposal must add nothing.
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

/** The scroll observable emits the view's scroll changes with the new and old offsets, until disposed. */
@RunWith(RobolectricTestRunner.class)
public class ViewScrollObservableTest {

    @Test
    public void emitsScrollChangesUntilDisposed() {
        View view = new View(RuntimeEnvironment.getApplication());
        TestObserver<ScrollChangeEvent> events = new ViewScrollObservable(view).test();
        // Scrolling from 0, 0 to 3, 40 is the first change, so it emits.
        view.scrollTo(3, 40);
        view.scrollTo(5, 10);

        events.assertValueCount(2);
        ScrollChangeEvent second = events.values().get(1);
        assertSame(view, second.view());
        // The second event holds the new offsets 5, 10 and the old offsets 3, 40 from the first
        // scroll.
        assertEquals(5, second.scrollX());
        assertEquals(10, second.scrollY());
        assertEquals(3, second.oldScrollX());
        assertEquals(40, second.oldScrollY());

        events.dispose();
        // The offsets do change here, so only the disposal keeps the count at two.
        view.scrollTo(0, 0);
        events.assertValueCount(2);
    }
}
