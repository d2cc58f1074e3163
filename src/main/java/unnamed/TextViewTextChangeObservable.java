package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class TextViewTextChangeObservable extends ValueObservable<TextChangeEvent4> {
    private final TextView view;

    public TextViewTextChangeObservable(TextView view) {
        this.view = view;
    }

    @Override
    public void subscribeListener(Observer<? super TextChangeEvent4> observer) {
        TextViewTextChangeObservable.TextChangeDisposable textChangeDisposable = new TextViewTextChangeObservable.TextChangeDisposable(this.view, observer);
        observer.onSubscribe(textChangeDisposable);
        this.view.addTextChangedListener(textChangeDisposable);
    }

    @Override
    public TextChangeEvent4 getInitialValue() {
        return TextChangeEvent4.create(this.view, this.view.getText(), 0, 0, 0);
    }

    public static final class TextChangeDisposable extends MainThreadDisposable implements TextWatcher {
        private final TextView view;
        private final Observer<? super TextChangeEvent4> observer;

        public TextChangeDisposable(TextView view, Observer<? super TextChangeEvent4> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public void onDispose() {
            this.view.removeTextChangedListener(this);
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            if (!this.isDisposed()) {
                TextChangeEvent4 event =  TextChangeEvent4.create(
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
