/*
 * Emits a TextChangeEvent3 for each text change in a TextView, plus an initial value built from
 * the current text. Each subscriber gets its own TextChangeDisposable, which is both the
 * TextWatcher registered on the view and the handle whose disposal unregisters it.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class TextViewTextChangeObservable extends ValueObservable<TextChangeEvent3> {
    private final TextView view;

    public TextViewTextChangeObservable(TextView view) {
        this.view = view;
    }

    @Override
    public void subscribeListener(Observer<? super TextChangeEvent3> observer) {
        TextViewTextChangeObservable.TextChangeDisposable textChangeDisposable = new TextViewTextChangeObservable.TextChangeDisposable(this.view, observer);
        // The observer receives the disposable before the watcher is attached, so it can dispose
        // before any event arrives.
        observer.onSubscribe(textChangeDisposable);
        this.view.addTextChangedListener(textChangeDisposable);
    }

    @Override
    public TextChangeEvent3 getInitialValue() {
        // Start, before and count are all zero, describing the current text with no change.
        return TextChangeEvent3.create(this.view, this.view.getText(), 0, 0, 0);
    }

    public static final class TextChangeDisposable extends MainThreadDisposable implements TextWatcher {
        private final TextView view;
        private final Observer<? super TextChangeEvent3> observer;

        public TextChangeDisposable(TextView view, Observer<? super TextChangeEvent3> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public void onDispose() {
            // MainThreadDisposable runs this on the main thread, detaching the watcher so the view
            // no longer holds the observer.
            this.view.removeTextChangedListener(this);
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Drops changes reported after disposal but before the watcher has been removed.
            if (!this.isDisposed()) {
                TextChangeEvent3 event =  TextChangeEvent3.create(
                        this.view,
                        charSequence,
                        start,
                        before,
                        count
                );
                observer.onNext(event);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }
}
