/*
 * Puts a root FrameLayout into a Robolectric activity so that views added to it get attached to a
 * window. It subscribes a test observer to the attach observable of a lone view. It then checks
 * the events from adding the view, removing it, and adding it again after disposal.
 */
package unnamed;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.observers.TestObserver;

/** The attach observable emits an event each time the view is attached to or detached from its window. */
@RunWith(RobolectricTestRunner.class)
public class ViewAttachObservableTest {

    @Test
    public void emitsAttachThenDetachUntilDisposed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        // Without a content view the root has no window, and adding the view would attach nothing.
        activity.setContentView(root);
        View view = new View(activity);
        // Subscribing before the view is added means the first event seen is the attach.
        TestObserver<ViewAttachEvent> observer = new ViewAttachObservable(view).test();

        root.addView(view);
        root.removeView(view);
        observer.assertValueCount(2);
        assertTrue(observer.values().get(0) instanceof ViewAttachEventFactory);
        assertTrue(observer.values().get(1) instanceof ViewDetachEventFactory);
        // Each event carries the view it came from.
        assertSame(view, observer.values().get(1).getView());

        observer.dispose();
        // After dispose the listener is gone, so attaching again adds no third event.
        root.addView(view);
        observer.assertValueCount(2);
    }
}
