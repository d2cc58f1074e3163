/*
 * Emits an event with the view's current editable text from getInitialValue, then one event per
 * afterTextChanged through a Listener. The Listener is both the TextWatcher added to the view and
 * the Disposable given to the observer, so disposing it removes the watcher from the view.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

/**
 * A text view's after-text-change events: one for the text it holds now, then one after each change.
 */
final class TextChangeEvent2Observable extends ValueObservable<TextChangeEvent2> {
    private final TextView view;

    TextChangeEvent2Observable(TextView view) {
        this.view = view;
    }

    @Override
    protected void subscribeListener(Observer<? super TextChangeEvent2> observer) {
        Listener listener = new Listener(view, observer);
        // onSubscribe runs before the watcher is added, so the observer holds the disposable
        // before any change can reach it.
        observer.onSubscribe(listener);
        view.addTextChangedListener(listener);
    }

    @Override
    protected TextChangeEvent2 getInitialValue() {
        return TextChangeEvent2.create(view, view.getEditableText());
    }

    static final class Listener extends MainThreadDisposable implements TextWatcher {
        private final TextView view;
        private final Observer<? super TextChangeEvent2> observer;

        Listener(TextView view, Observer<? super TextChangeEvent2> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // A disposal made off the main thread removes the watcher later, so the view may still
            // call it; this check stops those late calls from emitting.
            if (!isDisposed()) {
                observer.onNext(TextChangeEvent2.create(view, s));
            }
        }

        @Override
        protected void onDispose() {
            view.removeTextChangedListener(this);
        }
    }
}
