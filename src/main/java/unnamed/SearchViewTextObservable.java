/*
 * Streams a SearchView's query text as SearchQueryEvent values. getInitialValue supplies the
 * current query marked as not submitted. Each text change emits an event marked not submitted, and
 * each submit emits one marked submitted. A subscription installs itself as the view's
 * OnQueryTextListener, replacing any listener already set, and disposing sets the listener to
 * null.
 */
package unnamed;

import android.widget.SearchView;

import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class SearchViewTextObservable extends ValueObservable<SearchQueryEvent> {
  private final SearchView view;

  public SearchViewTextObservable(SearchView view) {
    this.view = view;
  }

  @Override public void subscribeListener(Observer<? super SearchQueryEvent> observer) {
    if (!RxPreconditions.checkMainThread(observer)) {
      return;
    }
    SearchViewQueryDisposable listener = new SearchViewQueryDisposable(view, observer);
    view.setOnQueryTextListener(listener);
    observer.onSubscribe(listener);
  }

  @Override public SearchQueryEvent getInitialValue() {
    return SearchQueryEvent.create(view, view.getQuery(), false);
  }

  public static final class SearchViewQueryDisposable extends MainThreadDisposable
      implements SearchView.OnQueryTextListener {

    private final SearchView view;
    private final Observer<? super SearchQueryEvent> observer;

    public SearchViewQueryDisposable(SearchView view, Observer<? super SearchQueryEvent> observer) {
      this.view = view;
      this.observer = observer;
    }

    @Override public void onDispose() {
      view.setOnQueryTextListener(null);
    }

    /**
     * Returning true reports the submit as handled. Once disposed it returns false, so the
     * SearchView performs its default action.
     */
    @Override public boolean onQueryTextSubmit(String query) {
      if (!isDisposed()) {
        observer.onNext(SearchQueryEvent.create(view, query, true));
        return true;
      }
      return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
      if (!isDisposed()) {
        observer.onNext(SearchQueryEvent.create(view, newText, false));
        return true;
      }
      return false;
    }
  }
}
