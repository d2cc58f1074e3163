/*
 * Turns the scroll callbacks of an AbsListView into a stream of AbsListViewScrollEvent. Each
 * subscription installs its own listener on the view, replacing whatever OnScrollListener was
 * there, and disposing sets the listener to null. Both callbacks emit an event that carries the
 * latest scroll state, and nothing is emitted once disposed.
 */
package unnamed;

import android.widget.AbsListView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class ListViewScrollObservable extends Observable<AbsListViewScrollEvent> {
  private final AbsListView view;

  public ListViewScrollObservable(AbsListView view) {
    this.view = view;
  }

  @Override public void subscribeActual(Observer<? super AbsListViewScrollEvent> observer) {
    // When RxPreconditions.checkObserver returns false, no disposable is sent and no listener is
    // installed.
    if (!RxPreconditions.checkObserver(observer)) {
      return;
    }
    ScrollListenerDisposable disposable = new ScrollListenerDisposable(view, observer);
    // onSubscribe comes before the listener is set, so the observer can dispose before any event
    // arrives.
    observer.onSubscribe(disposable);
    view.setOnScrollListener(disposable);
  }

  public final static class ScrollListenerDisposable extends MainThreadDisposable
      implements AbsListView.OnScrollListener {
    private final AbsListView view;
    private final Observer<? super AbsListViewScrollEvent> downstream;
    private int scrollState;

    public ScrollListenerDisposable(AbsListView view, Observer<? super AbsListViewScrollEvent> downstream) {
      this.view = view;
      this.downstream = downstream;
      // The state starts as idle until the first state change arrives.
      this.scrollState = SCROLL_STATE_IDLE;
    }

    @Override public void onDispose() {
      // Clears whatever listener the view has at this time and does not restore an earlier one.
      view.setOnScrollListener(null);
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      if (!isDisposed()) {
        // scrollState here is the value last stored by onScrollStateChanged.
        downstream.onNext(AbsListViewScrollEvent.create(view,
          scrollState, firstVisibleItem, visibleItemCount, totalItemCount));
      }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
      // Stored even after disposal, before the check.
      this.scrollState = scrollState;
      if (!isDisposed()) {
        downstream.onNext(AbsListViewScrollEvent.create(view,
          scrollState, view.getFirstVisiblePosition(), view.getChildCount(), view.getCount()));
      }
    }
  }
}
