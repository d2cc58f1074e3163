/*
 * Turns a View's scroll changes into an Observable of ScrollChangeEvent, needing API 23 for
 * setOnScrollChangeListener. Each subscription creates a ScrollChangeDisposable that acts as both
 * the view's scroll listener and the observer's disposable, and disposing it clears the listener
 * on the main thread.
 */
package unnamed;

import android.view.View;

import androidx.annotation.RequiresApi;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

@RequiresApi(23)
public final class ViewScrollObservable extends Observable<ScrollChangeEvent> {
    private final View view;

    public ViewScrollObservable(View view) {
        this.view = view;
    }

    @Override public void subscribeActual(Observer<? super ScrollChangeEvent> observer) {
        if (!RxPreconditions.isValidObserver(observer)) {
            return;
        }

        ScrollChangeDisposable disposable = new ScrollChangeDisposable(view, observer);
        // The observer receives the disposable before the listener is attached, so it can dispose
        // before any event arrives; a view holds one scroll listener, so a newer subscription
        // replaces an older one's.
        observer.onSubscribe(disposable);
        view.setOnScrollChangeListener(disposable);
    }

    public static final class ScrollChangeDisposable extends MainThreadDisposable implements View.OnScrollChangeListener {
        private final View view;
        private final Observer<? super ScrollChangeEvent> observer;

        public ScrollChangeDisposable(View view, Observer<? super ScrollChangeEvent> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override public void onDispose() {
            view.setOnScrollChangeListener(null);
        }

        @Override public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // Scroll callbacks arriving after disposal are dropped instead of reaching the
            // observer.
            if (!isDisposed()) {
                observer.onNext(ScrollChangeEvent.create(view, scrollX, scrollY, oldScrollX, oldScrollY));
            }
        }
    }
}
