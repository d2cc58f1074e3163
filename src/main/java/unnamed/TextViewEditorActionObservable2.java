/*
 * Turns a TextView's editor actions into a stream of action ids. Each subscription made on the
 * main thread installs an EditorActionDisposable as the view's editor-action listener. Actions the
 * predicate accepts go to onNext and are reported as handled; others return false, so the view's
 * default handling applies. A predicate exception goes to onError and disposes, and disposing
 * removes the listener from the view.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;
import io.reactivex.functions.Predicate;

public final class TextViewEditorActionObservable2 extends Observable<Integer> {
    private final TextView view;
    private final Predicate<? super Integer> predicate;

    public TextViewEditorActionObservable2(TextView view,
                                          Predicate<? super Integer> handled) {
        this.view = view;
        predicate = handled;
    }

    @Override
    public void subscribeActual(Observer<? super Integer> observer) {
        // Off the main thread, nothing is attached to the view.
        if (!RxPreconditions.checkMainThread(observer)) {
            return;
        }
        EditorActionDisposable listener = new EditorActionDisposable(view, observer, predicate);
        // The observer gets its disposable before the listener can fire.
        observer.onSubscribe(listener);
        view.setOnEditorActionListener(listener);
    }

    public static final class EditorActionDisposable extends MainThreadDisposable
            implements TextView.OnEditorActionListener {
        private final TextView view;
        private final Observer<? super Integer> observer;
        private final Predicate<? super Integer> predicate;

        public EditorActionDisposable(TextView view, Observer<? super Integer> observer,
                                      Predicate<? super Integer> predicate) {
            this.view = view;
            this.observer = observer;
            this.predicate = predicate;
        }

        @Override
        public void onDispose() {
            view.setOnEditorActionListener(null);
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
            try {
                // After disposal, no events are emitted even if an action arrives.
                if (!isDisposed() && predicate.test(actionId)) {
                    observer.onNext(actionId);
                    return true;
                }
            } catch (Exception e) {
                observer.onError(e);
                dispose();
            }
            return false;
        }
    }
}
