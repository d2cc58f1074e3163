/*
 * Dispatches synthetic motion events to a view while a predicate on each event decides whether it
 * is emitted and consumed. dispatchTouchEvent returns true only for a consumed event. A predicate
 * that throws ends the stream with its exception, and disposal removes the listener.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.observers.TestObserver;

/** The touch observable emits and consumes the touches its test accepts, ends with the test's error, and lets go when disposed. */
@RunWith(RobolectricTestRunner.class)
public class ViewTouchObservableTest {

    private final View view = new View(RuntimeEnvironment.getApplication());

    private static MotionEvent touch(int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and x 1, y 2 with meta state 0 place the touch at
        // a fixed point.
        return MotionEvent.obtain(now, now, action, 1f, 2f, 0);
    }

    @Test
    public void emitsAcceptedTouchesUntilDisposed() {
        TestObserver<MotionEvent> events =
                new ViewTouchObservable(view, e -> e.getAction() == MotionEvent.ACTION_DOWN).test();
        MotionEvent down = touch(MotionEvent.ACTION_DOWN);
        assertTrue(view.dispatchTouchEvent(down));
        assertFalse(view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE)));
        // The only value recorded is the down event; the move left nothing.
        events.assertValuesOnly(down);

        events.dispose();
        // After dispose, a down event is no longer consumed, so dispatch returns false.
        assertFalse(view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN)));
        events.assertValueCount(1);
    }

    @Test
    public void aFailingTestEndsTheStream() {
        IllegalStateException failure = new IllegalStateException("bad touch");
        TestObserver<MotionEvent> events = new ViewTouchObservable(view, e -> {
            throw failure;
        }).test();
        assertFalse(view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN)));
        // The second dispatch is not consumed, and the observer still holds a single error.
        assertFalse(view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN)));
        events.assertError(failure);
    }
}
