/*
 * Emits a SeekBar's progress values to an RxJava observer, optionally filtered by whether the
 * change came from the user. Subscribing installs a SeekBarChangeDisposable as the bar's change
 * listener and passes it to the observer, so disposing it removes that listener. getInitialValue
 * supplies the bar's current progress.
 */
package unnamed;

import android.widget.SeekBar;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class SeekBarProgressObservable extends ValueObservable<Integer> {
    private final SeekBar    seekBar;
    /**
     * null passes every change; true or false passes only changes whose fromUser flag matches.
     */
    @Nullable
    private final Boolean fromUser;

    public SeekBarProgressObservable(final SeekBar seekBar,
                                     @Nullable final Boolean fromUser) {
        this.seekBar = seekBar;
        this.fromUser = fromUser;
    }

    @Override public void subscribeListener(final Observer<? super Integer> observer) {
        if (!RxPreconditions.checkObserver(observer)) {
            return;
        }

        final SeekBarChangeDisposable disposable =
                new SeekBarChangeDisposable(this.seekBar, this.fromUser, observer);
        // A SeekBar holds one change listener, so this replaces any listener set earlier,
        // including one from another subscription.
        this.seekBar.setOnSeekBarChangeListener(disposable);
        observer.onSubscribe(disposable);
    }

    @Override public Integer getInitialValue() {
        return this.seekBar.getProgress();
    }

    public static final class SeekBarChangeDisposable extends MainThreadDisposable
                                                      implements SeekBar.OnSeekBarChangeListener {
        private final SeekBar             seekBar;

        @Nullable
        private final Boolean fromUserFilter;
        private final Observer<? super Integer> observer;

        public SeekBarChangeDisposable(final SeekBar seekBar,
                                       final Boolean fromUserFilter,
                                       final Observer<? super Integer> observer) {
            this.seekBar = seekBar;
            this.fromUserFilter = fromUserFilter;
            this.observer = observer;
        }

        /**
         * MainThreadDisposable runs onDispose on the main thread.
         */
        @Override public void onDispose() {
            this.seekBar.setOnSeekBarChangeListener(null);
        }

        @Override public void onProgressChanged(final SeekBar seekBar,
                                                final int progress,
                                                final boolean fromUser) {
            // The disposed check drops callbacks that arrive after disposal but before the
            // listener is cleared.
            if (!this.isDisposed()) {
                // Comparing a Boolean with a boolean unboxes the filter, so a non-null filter is
                // compared by value.
                if ((this.fromUserFilter == null) || (this.fromUserFilter == fromUser)) {
                    this.observer.onNext(progress);
                }
            }
        }

        @Override public void onStartTrackingTouch(final SeekBar seekBar) {
            // Nothing to do.
        }

        @Override
        @SensorsDataInstrumented
        public void onStopTrackingTouch(final SeekBar seekBar) {
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
        }
    }
}
