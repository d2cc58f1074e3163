/*
 * Turns text changes in a TextView into an observable whose initial value is the current text with
 * start, count and after all zero. Each subscription registers its own TextWatcherDisposable,
 * which forwards before-change callbacks as events until disposed and then unregisters itself from
 * the view.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class TextChangeObservable extends ValueObservable<TextChangeEvent3>
{
    private final TextView view;

    public TextChangeObservable(TextView view)
    {
        this.view = view;
    }

    @Override
    public void subscribeListener(Observer<? super TextChangeEvent3> observer)
    {
        // onSubscribe runs before the watcher is attached, so an observer that disposes
        // immediately never receives an event.
        TextWatcherDisposable listener = new TextWatcherDisposable(view, observer);
        observer.onSubscribe(listener);
        view.addTextChangedListener(listener);
    }

    @Override
    public TextChangeEvent3 getInitialValue()
    {
        return TextChangeEvent3.create(view, view.getText(), 0, 0, 0);
    }

    public static final class TextWatcherDisposable extends MainThreadDisposable implements TextWatcher
    {
        private final TextView view;
        private final Observer<? super TextChangeEvent3> observer;

        public TextWatcherDisposable(TextView view, Observer<? super TextChangeEvent3> observer)
        {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public void onDispose()
        {
            // MainThreadDisposable calls onDispose on the main thread, where the view's listeners
            // are changed.
            view.removeTextChangedListener(this);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
            // Events come only from beforeTextChanged, so each carries the text before the edit:
            // count characters from start are about to be replaced by after new ones; typing one
            // character at the end of a two-character text sends start 2, count 0, after 1.
            if (!isDisposed())
            {
                observer.onNext(TextChangeEvent3.create(view, s, start, count, after));
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        @Override
        public void afterTextChanged(Editable s)
        {
        }
    }
}
