/*
 * Checks that ListViewScrollObservable installs a scroll listener on the list when it is
 * subscribed. Each onScroll call becomes an AbsListViewScrollEvent that carries the last state
 * passed to onScrollStateChanged. The listener is removed when the subscriber disposes.
 * Robolectric's shadow exposes the installed listener, so the test drives it directly.
 */
package unnamed;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import io.reactivex.observers.TestObserver;

/** A list's scrolls are emitted with the latest scroll state, until the subscription is disposed. */
@RunWith(RobolectricTestRunner.class)
public class ListViewScrollObservableTest {

    @Test
    public void scrollsCarryTheLatestScrollState() {
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        list.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c")));
        TestObserver<AbsListViewScrollEvent> events = new ListViewScrollObservable(list).test();
        // The listener is read from the shadow only after test(), because the observable sets it
        // at subscription.
        AbsListView.OnScrollListener listener = shadowOf(list).getOnScrollListener();

        listener.onScroll(list, 0, 2, 3);
        // A state change emits an event of its own, with a first item and visible count of 0 and
        // the adapter total of 3, and its state is kept for the scrolls after it.
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        listener.onScroll(list, 1, 2, 3);
        events.assertValues(   // the first is the list's own call when the listener is set
                AbsListViewScrollEvent.create(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE, 0, 0, 3),
                AbsListViewScrollEvent.create(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE, 0, 2, 3),
                AbsListViewScrollEvent.create(list, AbsListView.OnScrollListener.SCROLL_STATE_FLING, 0, 0, 3),
                AbsListViewScrollEvent.create(list, AbsListView.OnScrollListener.SCROLL_STATE_FLING, 1, 2, 3));

        events.dispose();
        // A null listener shows that disposing detached the observable from the list.
        assertNull(shadowOf(list).getOnScrollListener());
    }
}
