/*
 * Turns editor actions on a TextView into an RxJava stream of TextViewActionEvent, emitting only
 * events the predicate accepts. Each subscription builds an EditorActionDisposable, hands it to
 * the observer, then installs it as the view's editor action listener. The view holds a single
 * listener, so a newer subscription replaces an older one. Disposing clears the listener in
 * onDispose, which MainThreadDisposable runs on the main thread.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;
import io.reactivex.functions.Predicate;

public final class TextViewEditorActionObservable extends Observable<TextViewActionEvent> {
    private final TextView view;
    private final Predicate<? super TextViewActionEvent> predicate;

    public TextViewEditorActionObservable(TextView view, Predicate<? super TextViewActionEvent> predicate) {
        this.view = view;
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Observer<? super TextViewActionEvent> observer) {
        if (!RxPreconditions.checkObserver(observer)) {
            return;
        }
        final EditorActionDisposable disposable = new EditorActionDisposable(view, observer, predicate);
        // onSubscribe comes before the listener is installed, so the observer holds the disposable
        // before any event can arrive.
        observer.onSubscribe(disposable);
        view.setOnEditorActionListener(disposable);
    }

    public static final class EditorActionDisposable extends MainThreadDisposable implements TextView.OnEditorActionListener {
        private final TextView view;
        private final Observer<? super TextViewActionEvent> observer;
        private final Predicate<? super TextViewActionEvent> predicate;

        public EditorActionDisposable(TextView view, Observer<? super TextViewActionEvent> observer,
                                      Predicate<? super TextViewActionEvent> predicate) {
            this.view = view;
            this.observer = observer;
            this.predicate = predicate;
        }

        @Override
        public void onDispose() {
            view.setOnEditorActionListener(null);
        }

        @Override
        public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
            TextViewActionEvent event = TextViewActionEvent.create(this.view, actionId, keyEvent);
            try {
                // Returning false leaves the action unconsumed, so the TextView's default handling
                // still runs for disposed or filtered events.
                if (isDisposed() || !predicate.test(event)) {
                    return false;
                }
                observer.onNext(event);
                return true;
            } catch (Exception e) {
                observer.onError(e);
                dispose();
                return false;
            }
        }
    }
}
