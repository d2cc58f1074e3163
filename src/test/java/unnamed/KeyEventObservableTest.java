/*
 * Tests KeyEventObservable on a plain view: subscribing installs a key listener that passes each
 * key event through the observable's test. Accepted events are emitted and consumed, and others
 * are left to the view. Disposing removes the listener, and a test that throws ends the stream
 * with that error.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.observers.TestObserver;

/** The key observable emits and consumes the key events its test accepts, ends with the test's error, and lets go when disposed. */
@RunWith(RobolectricTestRunner.class)
public class KeyEventObservableTest {

    private final View view = new View(RuntimeEnvironment.getApplication());

    @Test
    public void emitsAcceptedKeysUntilDisposed() {
        TestObserver<KeyEvent> events =
                new KeyEventObservable(view, e -> e.getKeyCode() == KeyEvent.KEYCODE_BACK).test();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // dispatchKeyEvent returns true only when the listener consumed the event.
        assertTrue(view.dispatchKeyEvent(back));
        assertFalse(view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        events.assertValuesOnly(back);

        events.dispose();
        // After dispose the listener is gone, so back is no longer consumed and nothing more is
        // emitted.
        assertFalse(view.dispatchKeyEvent(back));
        events.assertValueCount(1);
    }

    @Test
    public void aFailingTestEndsTheStream() {
        IllegalStateException failure = new IllegalStateException("bad key");
        TestObserver<KeyEvent> events = new KeyEventObservable(view, e -> {
            throw failure;
        }).test();
        assertFalse(view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // After the error ends the stream, a second key is still not consumed and the stream holds
        // only the one error.
        assertFalse(view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        events.assertError(failure);
    }
}
