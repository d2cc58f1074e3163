/*
 * Fills in ValueObservable's hooks. getInitialValue gives the first event, built from the bar's
 * progress with fromUser false, and subscribeListener installs a Listener that forwards later
 * callbacks to the observer. The Listener is the subscription's disposable, and disposing it takes
 * it off the bar. A SeekBar holds only one change listener, so a new subscription replaces the
 * earlier subscription's listener, and the earlier subscriber stops getting events.
 */
package unnamed;

import android.widget.SeekBar;

import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

/**
 * Emits a seek bar's events: each progress change, and the start and stop of a touch; a subscriber first gets the
 * bar's current progress.
 */
public final class SeekBarChangeObservable extends ValueObservable<ViewEventInterface> {
    private final SeekBar view;

    public SeekBarChangeObservable(SeekBar view) {
        this.view = view;
    }

    @Override
    protected void subscribeListener(Observer<? super ViewEventInterface> observer) {
        // Off the main thread the observer has already received onError, so nothing is attached.
        if (!RxPreconditions.checkMainThread(observer)) {
            return;
        }
        Listener listener = new Listener(view, observer);
        view.setOnSeekBarChangeListener(listener);
        // The Listener doubles as the Disposable; as a MainThreadDisposable, its onDispose runs on
        // the main thread.
        observer.onSubscribe(listener);
    }

    @Override
    protected ViewEventInterface getInitialValue() {
        return new SeekBarProgressChangeEvent(view, view.getProgress(), false);
    }

    static final class Listener extends MainThreadDisposable implements SeekBar.OnSeekBarChangeListener {
        private final SeekBar view;
        private final Observer<? super ViewEventInterface> observer;

        Listener(SeekBar view, Observer<? super ViewEventInterface> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Drops callbacks that arrive after disposal but before the listener is taken off the
            // bar.
            if (!isDisposed()) {
                observer.onNext(new SeekBarProgressChangeEvent(seekBar, progress, fromUser));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (!isDisposed()) {
                observer.onNext(new SeekBarStartChangeEvent(seekBar));
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (!isDisposed()) {
                observer.onNext(SeekBarEvent2.create(seekBar));
            }
        }

        @Override
        protected void onDispose() {
            // Detaches from the bar so that the bar no longer keeps this observer reachable.
            view.setOnSeekBarChangeListener(null);
        }
    }
}
