/*
 * Attaches a view to a FrameLayout parent in the constructor and drives long clicks with
 * performLongClick, whose return value shows whether the observable's listener consumed the click.
 * A boolean supplier decides the handling: when it returns true, the click is emitted as the
 * Notification.INSTANCE marker and consumed. A supplier that throws ends the stream with its
 * exception.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.jakewharton.rxbinding2.internal.Notification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.observers.TestObserver;

/** The long-click observable emits and consumes long clicks while its check allows, ends with the check's error, and lets go when disposed. */
@RunWith(RobolectricTestRunner.class)
public class ViewLongClickObservableTest {

    private final View view = new View(RuntimeEnvironment.getApplication());

    public ViewLongClickObservableTest() {
        // JUnit builds a new instance for each test, so every test gets a fresh view that has a
        // parent.
        new FrameLayout(RuntimeEnvironment.getApplication()).addView(view);
    }

    @Test
    public void emitsHandledLongClicksUntilDisposed() {
        AtomicBoolean handled = new AtomicBoolean(true);
        TestObserver<Object> clicks = new ViewLongClickObservable(view, handled::get).test();
        // The check returns true, so the click is consumed and emitted.
        assertTrue(view.performLongClick());
        handled.set(false);
        // With the check false, the click is neither consumed nor emitted, so only one value is
        // recorded.
        assertFalse(view.performLongClick());
        clicks.assertValuesOnly(Notification.INSTANCE);

        clicks.dispose();
        handled.set(true);
        // After dispose the listener is removed, so even a true check no longer consumes the
        // click.
        assertFalse(view.performLongClick());
        clicks.assertValueCount(1);
    }

    @Test
    public void aFailingCheckEndsTheStream() {
        IllegalStateException failure = new IllegalStateException("bad check");
        TestObserver<Object> clicks = new ViewLongClickObservable(view, () -> {
            throw failure;
        }).test();
        assertFalse(view.performLongClick());
        // The second click after the error is not consumed, and the observer still holds a single
        // error.
        assertFalse(view.performLongClick());
        clicks.assertError(failure);
    }
}
