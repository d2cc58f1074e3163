/*
 * Emits a SearchView's query text as an RxJava stream, and getInitialValue reports the query
 * currently in the view. Each subscription installs a listener that forwards every text change
 * until it is disposed. Disposing clears the view's query listener.
 */
package unnamed;

import android.widget.SearchView;

import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class SearchViewQueryObservable extends ValueObservable<CharSequence> {
    private final SearchView searchView;

    public SearchViewQueryObservable(SearchView view) {
        this.searchView = view;
    }

    @Override public void subscribeListener(Observer<? super CharSequence> observer) {
        // If the main-thread check fails, no listener is installed and onSubscribe is not called.
        if (!RxPreconditions.checkMainThread(observer)) {
            return;
        }
        SearchViewQueryListener listener = new SearchViewQueryListener(searchView, observer);
        // A SearchView holds only one query listener, so a new subscription replaces the listener
        // of any earlier one.
        searchView.setOnQueryTextListener(listener);
        observer.onSubscribe(listener);
    }

    @Override public CharSequence getInitialValue() {
        return searchView.getQuery();
    }

    public static final class SearchViewQueryListener extends MainThreadDisposable
            implements SearchView.OnQueryTextListener {
        private final SearchView searchView;
        private final Observer<? super CharSequence> observer;

        public SearchViewQueryListener(SearchView view, Observer<? super CharSequence> observer) {
            this.searchView = view;
            this.observer = observer;
        }

        @Override public void onDispose() {
            searchView.setOnQueryTextListener(null);
        }

        @Override public boolean onQueryTextSubmit(String query) {
            // Returning false leaves submit handling to the SearchView's default action.
            return false;
        }

        @Override public boolean onQueryTextChange(String newText) {
            // After disposal, changes are no longer forwarded and false tells the view they were
            // not handled.
            if (!isDisposed()) {
                observer.onNext(newText);
                return true;
            }
            return false;
        }
    }
}
