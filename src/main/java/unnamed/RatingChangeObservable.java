/*
 * Streams RatingBar changes as RatingBarEvent values. getInitialValue builds an event from the
 * bar's current rating with fromUser set to false. Subscribing on the main thread installs a
 * RatingChangeDisposable as the bar's change listener. That listener forwards each change until it
 * is disposed, and disposing clears it.
 */
package unnamed;

import android.widget.RatingBar;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class RatingChangeObservable extends ValueObservable<RatingBarEvent> {
    private final RatingBar ratingBar;

    public RatingChangeObservable(RatingBar ratingBar) {
        this.ratingBar = ratingBar;
    }


    @Override
    public void subscribeListener(Observer<? super RatingBarEvent> observer) {
        if (!RxPreconditions.checkMainThread(observer)) {

        } else {
            // The listener is installed before onSubscribe, the reverse of the order
            // AdapterLongClickObservable uses.
            RatingChangeObservable.RatingChangeDisposable disposable = new RatingChangeObservable.RatingChangeDisposable(this.ratingBar, observer);
            this.ratingBar.setOnRatingBarChangeListener(disposable);

            observer.onSubscribe(disposable);


        }
    }


    @Override
    public RatingBarEvent getInitialValue() {
        // fromUser is false because this value is read from the bar's current state, not from a
        // gesture.
        return RatingBarEvent.create(this.ratingBar, this.ratingBar.getRating(), false);
    }

    public static final class RatingChangeDisposable extends MainThreadDisposable implements RatingBar.OnRatingBarChangeListener {
        private final RatingBar ratingBar;

        private final Observer<? super RatingBarEvent> observer;

        public RatingChangeDisposable(RatingBar ratingBar, Observer<? super RatingBarEvent> observer) {
            this.ratingBar = ratingBar;
            this.observer = observer;
        }

        @Override
        public void onDispose() {
            // MainThreadDisposable runs this on the main thread, even when dispose is called from
            // another thread.
            this.ratingBar.setOnRatingBarChangeListener((RatingBar.OnRatingBarChangeListener) null);
        }


        @Override
        @SensorsDataInstrumented
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            if (!this.isDisposed()) {
                this.observer.onNext(RatingBarEvent.create(ratingBar, rating, fromUser));
            }

            // The tracking call sits outside the isDisposed check, so it runs for every change
            // this listener receives, whether or not the observer still gets events.
            SensorsDataAutoTrackHelper.trackViewOnClick(ratingBar);
        }
    }
}
