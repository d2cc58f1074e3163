/*
 * Tests AdapterViewObservables against a real ListView with a three-item adapter. Each observable
 * installs a listener on the list when test() subscribes to it. Clicks are then fired with
 * performItemClick, or by calling the installed long-click listener directly. The tests check the
 * emitted events, the listener's return value and whether the listener is removed afterwards.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.TestObserver;

/** The adapter-view observables emit the list's item clicks and long clicks, and let go of the list when disposed. */
@RunWith(RobolectricTestRunner.class)
public class ItemClickObservableTest {

    /**
     * The adapter gives the list items, so there are positions to click.
     */
    private ListView newList() {
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        list.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c")));
        return list;
    }

    @Test
    public void clicksAreEmittedUntilDisposed() {
        ListView list = newList();
        View row = new View(RuntimeEnvironment.getApplication());
        TestObserver<AdapterItemClickEvent> events = AdapterViewObservables.itemClickEvents(list).test();

        // performItemClick calls the installed listener with the row, position 2 and id 42, which
        // the event must carry unchanged together with the list itself.
        list.performItemClick(row, 2, 42L);
        events.assertValueCount(1);
        AdapterItemClickEvent event = events.values().get(0);
        assertEquals(list, event.getView());
        assertEquals(row, event.getClickedView());
        assertEquals(2, event.getPosition());
        assertEquals(42L, event.getId());

        events.dispose();
        // Disposing the observer removes the click listener, so the list no longer holds on to the
        // stream.
        assertNull(list.getOnItemClickListener());
    }

    @Test
    public void selectedPositionsEmitsTheClickedPosition() {
        ListView list = newList();
        TestObserver<Integer> positions = AdapterViewObservables.selectedPositions(list).test();
        list.performItemClick(new View(RuntimeEnvironment.getApplication()), 1, 1L);
        list.performItemClick(new View(RuntimeEnvironment.getApplication()), 0, 0L);
        // Each click emits only its position, in click order: 1 then 0.
        positions.assertValues(1, 0);
    }

    @Test
    public void longClicksAreConsumedOnlyWhenHandled() {
        ListView list = newList();
        View row = new View(RuntimeEnvironment.getApplication());
        TestObserver<ItemLongClickEvent> events =
                AdapterViewObservables.itemLongClicksHandled(list, e -> e.getPosition() != 1).test();

        // Position 0 passes the test, so the long click is consumed (true) and emitted.
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 10L));
        // Position 1 fails the test, so the listener returns false and emits nothing, leaving one
        // event.
        assertFalse(list.getOnItemLongClickListener().onItemLongClick(list, row, 1, 11L));
        events.assertValueCount(1);
        assertEquals(0, events.values().get(0).getPosition());
        assertEquals(10L, events.values().get(0).getId());
    }

    @Test
    public void aFailingLongClickTestEndsTheStreamAndLetsGoOfTheList() {
        ListView list = newList();
        IllegalStateException failure = new IllegalStateException("boom");
        TestObserver<ItemLongClickEvent> events = AdapterViewObservables.itemLongClicksHandled(list, e -> {
            throw failure;
        }).test();

        // When the test throws, the long click is not consumed, the same exception ends the stream
        // as its error, and the listener is taken off the list.
        assertFalse(list.getOnItemLongClickListener().onItemLongClick(list, new View(list.getContext()), 0, 0L));
        events.assertError(failure);
        assertNull(list.getOnItemLongClickListener());
    }
}
