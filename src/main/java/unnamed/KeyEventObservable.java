/*
 * Exposes a View's key events as an RxJava stream, filtered by a predicate. Subscribing installs a
 * KeyEventDisposable as the view's OnKeyListener. Each event the predicate accepts is emitted and
 * reported to the view as consumed; the rest are returned to the view as unhandled. Disposing
 * removes the listener.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;
import io.reactivex.functions.Predicate;

public final class KeyEventObservable extends Observable<KeyEvent> {
    private final View view;
    private final Predicate<? super KeyEvent> handled;

    public KeyEventObservable(View view, Predicate<? super KeyEvent> handled) {
        this.view = view;
        this.handled = handled;
    }

    @Override
    public void subscribeActual(Observer<? super KeyEvent> observer) {
        if(RxPreconditions.checkMainThread(observer)) {
            KeyEventObservable.KeyEventDisposable disposable = new KeyEventObservable.KeyEventDisposable(this.view, this.handled, observer);
            observer.onSubscribe(disposable);
            // Replaces any existing OnKeyListener, so only the newest subscriber receives keys.
            this.view.setOnKeyListener(disposable);
        }

    }

    public static final class KeyEventDisposable extends MainThreadDisposable implements View.OnKeyListener {
        private final View view;
        private final Predicate<? super KeyEvent> handled;
        private final Observer<? super KeyEvent> observer;

        public KeyEventDisposable(View view, Predicate<? super KeyEvent> handled, Observer<? super KeyEvent> observer) {
            this.view = view;
            this.handled = handled;
            this.observer = observer;
        }

        @Override
        public void onDispose() {
            this.view.setOnKeyListener(null);
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Once the stream is disposed, every event returns false and the view handles it
            // normally.
            if(!this.isDisposed()) {
                try {
                    // Returning true marks the event as consumed, so the view's own key handling
                    // does not run for accepted events.
                    if(this.handled.test(event)) {
                        this.observer.onNext(event);
                        return true;
                    }
                } catch (Exception e) {
                    this.observer.onError(e);
                    this.dispose();
                }
            }

            return false;
        }
    }
}
