/*
 * Runs RxSearchView's query observable and query consumer against a SearchView that already holds
 * text. It checks what is emitted before and after dispose.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.widget.SearchView;

import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search view's query observable emits the query now and at each change; the query action sets the query. */
@RunWith(RobolectricTestRunner.class)
public class RxSearchViewTest {

    @Test
    public void emitsTheQueryNowAndAtEachChange() throws Exception {
        SearchView view = new SearchView(RuntimeEnvironment.getApplication());
        view.setQuery("ca", false);
        TestObserver<CharSequence> observer = RxSearchView.queryTextChanges(view).test();
        // Accepting cat through the consumer changes the view's query, and the observer sees it as
        // its second value.
        RxSearchView.query(view, false).accept("cat");
        assertEquals("cat", view.getQuery().toString());
        observer.dispose();
        // Set after dispose, dog must not reach the observer, which leaves exactly two values.
        view.setQuery("dog", false);

        assertEquals(2, observer.valueCount());
        assertEquals("ca", observer.values().get(0).toString());
        assertEquals("cat", observer.values().get(1).toString());
    }
}
