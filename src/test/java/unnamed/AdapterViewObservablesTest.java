/*
 * Subscribes TestObservers to AdapterViewObservables streams on a ListView or a Spinner, fires the
 * view's listeners directly or through performItemClick, and checks what is emitted. Each stream
 * installs its listener when subscribed and removes it on dispose or on error, as the
 * null-listener checks show. A long click is consumed only when the handled check returns true. A
 * selection stream starts with the current selection unless skipInitialValue is used. Subscribing
 * off the main thread ends in IllegalStateException and leaves no listener.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

/** AdapterViewObservables emit an adapter view's item clicks, long clicks and selections, and stop when disposed. */
@RunWith(RobolectricTestRunner.class)
public class AdapterViewObservablesTest {
    private final ListView list = new ListView(RuntimeEnvironment.getApplication());
    private final View item = new View(RuntimeEnvironment.getApplication());

    public AdapterViewObservablesTest() {
        // The adapter holds three items, so positions 0 to 2 exist.
        list.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1,
                Arrays.asList("a", "b", "c")));
    }

    @Test
    public void itemClicksAreEmittedUntilDisposed() {
        TestObserver<AdapterItemClickEvent> events = AdapterViewObservables.itemClickEvents(list).test();
        // performItemClick calls the installed listener with this view, position and id, which
        // come back unchanged in the event.
        list.performItemClick(item, 2, 12L);
        AdapterItemClickEvent event = events.values().get(0);
        assertSame(list, event.getView());
        assertSame(item, event.getClickedView());
        assertEquals(2, event.getPosition());
        assertEquals(12L, event.getId());
        // Disposing removes the listener from the view, as the null check below confirms.
        events.dispose();
        assertNull(list.getOnItemClickListener());

        // selectedPositions emits the position of a click: the click at 1 gives the single value
        // 1.
        TestObserver<Integer> positions = AdapterViewObservables.selectedPositions(list).test();
        list.performItemClick(item, 1, 11L);
        positions.assertValuesOnly(1);
    }

    @Test
    public void longClicksAreConsumedOnlyWhenHandled() {
        TestObserver<ItemLongClickEvent> events =
                AdapterViewObservables.itemLongClicksHandled(list, e -> e.getPosition() == 1).test();
        // The listener installed by subscribing is taken from the view and called directly, so its
        // return value can be checked.
        AdapterView.OnItemLongClickListener listener = list.getOnItemLongClickListener();
        // Position 0 fails the check, so the click is not consumed and no event is emitted. Only
        // the click at 1 reaches the observer.
        assertFalse(listener.onItemLongClick(list, item, 0, 10L));
        assertTrue(listener.onItemLongClick(list, item, 1, 11L));
        assertEquals(1, events.values().size());
        assertEquals(1, events.values().get(0).getPosition());

        TestObserver<Integer> positions = AdapterViewObservables.itemLongClickPositions(list).test();
        // Without a check, every long click is consumed and its position emitted.
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, item, 2, 12L));
        positions.assertValuesOnly(2);
    }

    @Test
    public void aFailingHandledCheckEndsTheLongClicksWithItsError() {
        IllegalStateException failure = new IllegalStateException("check failed");
        TestObserver<Integer> positions = AdapterViewObservables.itemLongClickPositionsHandled(list, () -> {
            throw failure;
        }).test();
        // The throwing check makes the listener return false. The stream then ends with exactly
        // that error and the listener is removed.
        assertFalse(list.getOnItemLongClickListener().onItemLongClick(list, item, 0, 10L));
        positions.assertError(failure);
        assertNull(list.getOnItemLongClickListener());
    }

    @Test
    public void selectionsStartWithTheCurrentOne() {
        Spinner spinner = new Spinner(RuntimeEnvironment.getApplication());
        spinner.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1,
                Arrays.asList("a", "b", "c")));
        // The selection made before subscribing becomes the first value of the stream.
        spinner.setSelection(1);
        TestObserver<Integer> positions = AdapterViewObservables.selectionPositionEvents(spinner).test();
        spinner.getOnItemSelectedListener().onItemSelected(spinner, item, 2, 12L);
        // Nothing selected is emitted as INVALID_POSITION.
        spinner.getOnItemSelectedListener().onNothingSelected(spinner);
        positions.assertValuesOnly(1, 2, AdapterView.INVALID_POSITION);

        // skipInitialValue drops the current value on subscribing, so only the change to 0
        // arrives.
        TestObserver<Integer> changes = AdapterViewObservables.selectionPositionEvents(spinner).skipInitialValue().test();
        spinner.getOnItemSelectedListener().onItemSelected(spinner, item, 0, 10L);
        changes.assertValuesOnly(0);

        TestObserver<AdapterViewEvent2> events = AdapterViewObservables.itemSelectionEvents(spinner).test();
        spinner.getOnItemSelectedListener().onNothingSelected(spinner);
        // The two events are the initial one for the current selection and the one for nothing
        // selected.
        assertEquals(2, events.values().size());
        assertSame(spinner, events.values().get(1).view());
        events.dispose();
        assertNull(spinner.getOnItemSelectedListener());
    }

    @Test
    public void subscribingOffTheMainThreadIsAnError() {
        Observable<AdapterItemClickEvent> clicks = AdapterViewObservables.itemClickEvents(list);
        // subscribeOn runs the subscription on a new thread, off the main thread. awaitDone waits
        // up to 5 seconds for the error to arrive.
        clicks.subscribeOn(Schedulers.newThread()).test().awaitDone(5, TimeUnit.SECONDS)
                .assertError(IllegalStateException.class);
        assertNull(list.getOnItemClickListener());
    }
}
