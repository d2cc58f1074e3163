/*
 * Tests the Rx observable built on an AutoCompleteTextView's item-click listener. Subscribing
 * through test() installs a listener on the field. The test then calls that listener directly, as
 * the suggestion popup would, and checks the emitted AdapterItemClickEvent values.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.observers.TestObserver;

/** AutoCompleteItemClickObservable emits the suggestions clicked in an auto-complete field until disposed. */
@RunWith(RobolectricTestRunner.class)
public class AutoCompleteItemClickObservableTest {

    @Test
    public void suggestionClicksAreEmittedUntilDisposed() {
        AutoCompleteTextView field = new AutoCompleteTextView(RuntimeEnvironment.getApplication());
        View suggestion = new View(RuntimeEnvironment.getApplication());
        TestObserver<AdapterItemClickEvent> clicks = new AutoCompleteItemClickObservable(field).test();

        // The listener is read after subscribing, so it is the one the observable installed.
        AdapterView.OnItemClickListener listener = field.getOnItemClickListener();
        ListView popup = new ListView(RuntimeEnvironment.getApplication());
        // A plain ListView is passed as the parent. The event must carry the clicked view and
        // position 3, while the id of 30 is not checked.
        listener.onItemClick(popup, suggestion, 3, 30L);
        assertEquals(1, clicks.values().size());
        assertSame(suggestion, clicks.values().get(0).getClickedView());
        assertEquals(3, clicks.values().get(0).getPosition());

        // Disposing clears the field's listener. Calling the reference kept earlier, with position
        // 4, adds no value, so the old listener stops emitting as well.
        clicks.dispose();
        assertNull(field.getOnItemClickListener());
        listener.onItemClick(popup, suggestion, 4, 40L);
        assertEquals(1, clicks.values().size());
    }
}
