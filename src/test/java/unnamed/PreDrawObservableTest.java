/*
 * Checks that the pre-draw observable emits on each pre-draw dispatch and hands its callable's
 * result back as the listener's answer. A throwing callable ends the stream with that error.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewTreeObserver;

import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pre-draw observable emits before each draw and lets its callable decide whether the draw goes on. */
@RunWith(RobolectricTestRunner.class)
public class PreDrawObservableTest {

    @Test
    public void emitsBeforeEachDrawAndCanCancelIt() {
        View view = new View(RuntimeEnvironment.getApplication());
        ViewTreeObserver tree = view.getViewTreeObserver();
        // The callable answers false, which makes the listener ask for the draw to be cancelled,
        // so each dispatch reports true.
        TestObserver<Object> observer = new PreDrawObservable(view, () -> false).test();

        assertTrue("the draw is cancelled", tree.dispatchOnPreDraw());
        assertTrue(tree.dispatchOnPreDraw());
        assertEquals(2, observer.valueCount());

        observer.dispose();
        // Once the observer is disposed the listener is gone, so nothing cancels the draw and no
        // value is added.
        assertFalse(tree.dispatchOnPreDraw());
        assertEquals(2, observer.valueCount());
    }

    @Test
    public void aFailingCallableEndsTheStream() {
        View view = new View(RuntimeEnvironment.getApplication());
        IllegalStateException failure = new IllegalStateException("bad");
        TestObserver<Object> observer = new PreDrawObservable(view, () -> { throw failure; }).test();
        // The single value shows the pre-draw was emitted before the callable threw. Both
        // dispatches report false because nothing cancels the draw, and the second adds no value.
        assertFalse(view.getViewTreeObserver().dispatchOnPreDraw());
        assertFalse(view.getViewTreeObserver().dispatchOnPreDraw());
        observer.assertError(failure);
        assertEquals(1, observer.valueCount());
    }
}
