/*
 * Bridges an AdapterView's item-selection callbacks into an RxJava stream of positions.
 * Subscribing checks for the main thread, installs a Listener on the view and hands that same
 * Listener to the observer as its Disposable. Until it is disposed, the Listener forwards each
 * selection, or INVALID_POSITION when the selection clears. Disposing removes it from the view.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

/**
 * Emits the selected position of an adapter view ({@link AdapterView#INVALID_POSITION} when nothing is selected); a
 * subscriber first gets the position selected now.
 */
public final class SelectionPositionObservable extends ValueObservable<Integer> {
    private final AdapterView<?> view;

    public SelectionPositionObservable(AdapterView<?> view) {
        this.view = view;
    }

    @Override
    protected void subscribeListener(Observer<? super Integer> observer) {
        // A subscription made off the main thread returns here without touching the view.
        if (!RxPreconditions.checkMainThread(observer)) {
            return;
        }
        Listener listener = new Listener(view, observer);
        // Installing the listener replaces any listener already on the view, so only the newest
        // subscription receives selections.
        view.setOnItemSelectedListener(listener);
        observer.onSubscribe(listener);
    }

    @Override
    protected Integer getInitialValue() {
        return view.getSelectedItemPosition();
    }

    static final class Listener extends MainThreadDisposable implements AdapterView.OnItemSelectedListener {
        private final AdapterView<?> view;
        private final Observer<? super Integer> observer;

        Listener(AdapterView<?> view, Observer<? super Integer> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            // A callback that arrives after dispose is dropped, so the observer gets nothing once
            // it has disposed.
            if (!isDisposed()) {
                observer.onNext(position);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
            if (!isDisposed()) {
                observer.onNext(AdapterView.INVALID_POSITION);
            }
        }

        @Override
        protected void onDispose() {
            // MainThreadDisposable runs this on the main thread, where the view may be touched.
            view.setOnItemSelectedListener(null);
        }
    }
}
