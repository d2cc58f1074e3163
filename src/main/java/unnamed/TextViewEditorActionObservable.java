package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;
import io.reactivex.functions.Predicate;

public final class TextViewEditorActionObservable extends Observable<TextViewEditorActionEvent> {
    private final TextView view;
    private final Predicate<? super TextViewEditorActionEvent> predicate;

    public TextViewEditorActionObservable(TextView view, Predicate<? super TextViewEditorActionEvent> predicate) {
        this.view = view;
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Observer<? super TextViewEditorActionEvent> observer) {
        if (!RxPreconditions.checkObserver(observer)) {
            return;
        }
        final EditorActionDisposable disposable = new EditorActionDisposable(view, observer, predicate);
        observer.onSubscribe(disposable);
        view.setOnEditorActionListener(disposable);
    }

    public static final class EditorActionDisposable extends MainThreadDisposable implements TextView.OnEditorActionListener {
        private final TextView view;
        private final Observer<? super TextViewEditorActionEvent> observer;
        private final Predicate<? super TextViewEditorActionEvent> predicate;

        public EditorActionDisposable(TextView view, Observer<? super TextViewEditorActionEvent> observer,
                                      Predicate<? super TextViewEditorActionEvent> predicate) {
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
            TextViewEditorActionEvent event = TextViewEditorActionEvent.create(this.view, actionId, keyEvent);
            try {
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
