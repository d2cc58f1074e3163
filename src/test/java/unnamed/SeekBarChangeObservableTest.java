/*
 * Drives a SeekBar both through setProgress and through the listener the observable installed,
 * fetched from the Robolectric shadow. It expects five events in order: the initial progress, the
 * program's change, touch start, the user's change and touch stop. Disposing must clear the
 * listener from the bar, after which progress changes emit nothing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.observers.TestObserver;

/** The seek bar observable starts with the current progress, then emits each progress change and the start and stop of a touch, until disposed. */
@RunWith(RobolectricTestRunner.class)
public class SeekBarChangeObservableTest {

    @Test
    public void emitsProgressAndTouchEventsUntilDisposed() {
        SeekBar bar = new SeekBar(RuntimeEnvironment.getApplication());
        bar.setProgress(10);
        TestObserver<ViewEventInterface> events = new SeekBarChangeObservable(bar).test();
        bar.setProgress(30);
        // The listener comes from the shadow so the test can call the touch callbacks that a real
        // finger would trigger.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        listener.onProgressChanged(bar, 40, true);
        listener.onStopTrackingTouch(bar);

        events.assertValueCount(5);
        // Indexed by event position. Slot 2 is the touch-start event, so its -1 and false are
        // never read and the loop skips index 2.
        int[] progress = {10, 30, -1, 40};
        boolean[] fromUser = {false, false, false, true};
        for (int i : new int[]{0, 1, 3}) {
            SeekBarProgressChangeEvent change = (SeekBarProgressChangeEvent) events.values().get(i);
            assertSame(bar, change.getSeekBar());
            assertEquals(progress[i], change.getProgress());
            assertEquals(fromUser[i], change.isFromUser());
        }
        assertTrue(events.values().get(2) instanceof SeekBarStartChangeEvent);
        // The stop of the touch arrives as a SeekBarEvent2, which is also a SeekBarChangeEvent
        // holding the same bar.
        assertTrue(events.values().get(4) instanceof SeekBarEvent2);
        assertSame(bar, ((SeekBarChangeEvent) events.values().get(4)).getView());

        events.dispose();
        // dispose must set the bar's listener back to null, not merely stop emitting.
        assertNull(shadowOf(bar).getOnSeekBarChangeListener());
        bar.setProgress(50);
        events.assertValueCount(5);
    }
}
