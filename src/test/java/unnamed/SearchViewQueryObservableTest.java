/*
 * Subscribes to SearchViewQueryObservable on a SearchView that already holds a query and records
 * what it emits. The query set before subscribing comes first and each later setQuery adds one
 * value. Disposing must detach the observable, so later queries are not seen.
 */
package unnamed;

import android.widget.SearchView;

import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A search view's query observable gives the query it holds, then each typed query, and stops when disposed. */
@RunWith(RobolectricTestRunner.class)
public class SearchViewQueryObservableTest {

    @Test
    public void emitsTheQueryAndItsChangesUntilDisposed() {
        SearchView view = new SearchView(RuntimeEnvironment.getApplication());
        view.setQuery("wi", false);
        // Values are mapped to String because the observable emits CharSequence, and assertValues
        // compares with equals.
        TestObserver<String> observer = new SearchViewQueryObservable(view).map(CharSequence::toString).test();

        view.setQuery("wifi", false);
        observer.assertValues("wi", "wifi");

        observer.dispose();
        view.setQuery("wifi boost", false);
        // Still two values: the query set after dispose is not delivered.
        observer.assertValueCount(2);
    }
}
