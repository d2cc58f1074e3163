/*
 * Emits the view's current text from getInitialValue, then new text from onTextChanged on every
 * edit. The Listener serves as both the watcher and the observer's Disposable, and disposing it
 * removes it from the view.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

/**
 * A text view's text: the text it holds now, then the text after each change.
 */
final class TextValueObservable extends ValueObservable<CharSequence> {
    private final TextView view;

    TextValueObservable(TextView view) {
        this.view = view;
    }

    @Override
    protected void subscribeListener(Observer<? super CharSequence> observer) {
        Listener listener = new Listener(view, observer);
        // The observer gets the disposable before the watcher is registered, so it can dispose
        // before any change is delivered.
        observer.onSubscribe(listener);
        view.addTextChangedListener(listener);
    }

    @Override
    protected CharSequence getInitialValue() {
        return view.getText();
    }

    static final class Listener extends MainThreadDisposable implements TextWatcher {
        private final TextView view;
        private final Observer<? super CharSequence> observer;

        Listener(TextView view, Observer<? super CharSequence> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!isDisposed()) {
                // This emits during the change from onTextChanged, not from afterTextChanged as
                // TextChangeEvent2Observable does, and skips emitting once disposed.
                observer.onNext(s);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        protected void onDispose() {
            view.removeTextChangedListener(this);
        }
    }
}
