/*
 * Records SearchQueryEvents from a fresh SearchView. setQuery without submit must give an event
 * marked not submitted, and setQuery with submit one marked submitted, each carrying the view and
 * its text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.SearchView;

import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A search view's query events tell a typed query from a submitted one. */
@RunWith(RobolectricTestRunner.class)
public class SearchViewTextObservableTest {

    @Test
    public void eventsTellTypingFromSubmitting() {
        SearchView view = new SearchView(RuntimeEnvironment.getApplication());
        // skipInitialValue drops the event for the view's starting query, so the first recorded
        // value is the typed "clean".
        TestObserver<SearchQueryEvent> observer = new SearchViewTextObservable(view).skipInitialValue().test();

        view.setQuery("clean", false);
        // Changing the text to "cleaner" while submitting can emit a typed event before the
        // submitted one, so the events are read by position from both ends.
        view.setQuery("cleaner", true);

        SearchQueryEvent typed = observer.values().get(0);
        assertEquals("clean", typed.queryText().toString());
        assertFalse(typed.isSubmitted());
        // The last value is taken rather than index 1, so an extra text-change event in between
        // does not matter.
        SearchQueryEvent submitted = observer.values().get(observer.valueCount() - 1);
        assertEquals("cleaner", submitted.queryText().toString());
        assertTrue(submitted.isSubmitted());
        assertEquals(view, submitted.view());
    }
}
