/*
 * Turns a View's system UI visibility changes into an RxJava Observable of the visibility flags.
 * Each subscription installs a listener that is also the Disposable handed to the observer, and
 * disposing it clears the view's listener.
 */
package unnamed;

import android.view.View;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class SystemUiVisibilityObservable extends Observable<Integer> {
  private final View view;

  public SystemUiVisibilityObservable(View view) {
    this.view = view;
  }

  @Override public void subscribeActual(Observer<? super Integer> observer) {
    // When RxPreconditions.checkObserver returns false, the subscription stops here without
    // attaching a listener.
    if (!RxPreconditions.checkObserver(observer)) {
      return;
    }
    VisibilityListener listener = new VisibilityListener(view, observer);
    // onSubscribe comes first so the observer holds the Disposable before any value can arrive.
    observer.onSubscribe(listener);
    // A View keeps only one such listener, so a second subscription replaces the first, which then
    // receives nothing.
    view.setOnSystemUiVisibilityChangeListener(listener);
  }

  public static final class VisibilityListener extends MainThreadDisposable
      implements View.OnSystemUiVisibilityChangeListener {
    private final View view;
    private final Observer<? super Integer> observer;

    public VisibilityListener(View view, Observer<? super Integer> observer) {
      this.view = view;
      this.observer = observer;
    }

    @Override public void onDispose() {
      view.setOnSystemUiVisibilityChangeListener(null);
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
      // MainThreadDisposable may run onDispose later on the main thread, so callbacks arriving
      // between dispose and listener removal are dropped here.
      if (!isDisposed()) {
        observer.onNext(visibility);
      }
    }
  }
}
