/*
 * Turns an adapter view's selection callbacks into an Rx stream. Subscribing sets a Listener as
 * the view's item-selected listener and hands it to the observer as its disposable. Each callback,
 * whether an item or nothing was selected, sends a fresh event built from the whole adapter view.
 * Disposing clears the view's listener.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

/**
 * Selection events of an adapter view: first an event for the view as it is now, then one on each selection change
 * (an item selected or nothing selected).
 */
final class ItemSelectionObservable extends ValueObservable<AdapterViewEvent2> {

    private final AdapterView<?> view;

    ItemSelectionObservable(AdapterView<?> view) {
        this.view = view;
    }

    @Override
    protected void subscribeListener(Observer<? super AdapterViewEvent2> observer) {
        // Off the main thread, nothing is set on the view and the method returns at once.
        if (!RxPreconditions.checkMainThread(observer)) {
            return;
        }
        Listener listener = new Listener(view, observer);
        // An adapter view keeps a single selection listener, so this replaces any listener set
        // before, including one from an earlier subscription.
        view.setOnItemSelectedListener(listener);
        observer.onSubscribe(listener);
    }

    @Override
    protected AdapterViewEvent2 getInitialValue() {
        return AdapterViewItemSelectionEvent2.create(view);
    }

    static final class Listener extends MainThreadDisposable implements AdapterView.OnItemSelectedListener {

        private final AdapterView<?> view;
        private final Observer<? super AdapterViewEvent2> observer;

        Listener(AdapterView<?> view, Observer<? super AdapterViewEvent2> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View selectedView, int position, long id) {
            // After dispose, the view can still call in until the listener is cleared on the main
            // thread, and this check drops those calls.
            if (!isDisposed()) {
                observer.onNext(AdapterViewItemSelectionEvent2.create(adapterView));
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
            if (!isDisposed()) {
                observer.onNext(AdapterViewItemSelectionEvent2.create(adapterView));
            }
        }

        @Override
        protected void onDispose() {
            view.setOnItemSelectedListener(null);
        }
    }
}
