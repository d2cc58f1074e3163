/*
 * Emits a radio group's checked button id to an Rx observer. getInitialValue gives the id checked
 * at subscription, and subscribeListener hooks a Listener onto the group for later changes. The
 * Listener is both the group's change listener and the observer's Disposable, so disposing it
 * detaches it from the group.
 */
package unnamed;

import android.widget.RadioGroup;

import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

/**
 * The checked button id of a radio group: first the id checked now, then each change (-1 when none is checked).
 */
final class CheckedIdObservable extends ValueObservable<Integer> {

    private final RadioGroup view;

    CheckedIdObservable(RadioGroup view) {
        this.view = view;
    }

    @Override
    protected void subscribeListener(Observer<? super Integer> observer) {
        // Subscribing stops here, with no listener set, when the main-thread check fails.
        if (!RxPreconditions.checkMainThread(observer)) {
            return;
        }
        Listener listener = new Listener(view, observer);
        // A radio group keeps one change listener, so this replaces any earlier one; only the
        // latest subscription gets changes.
        view.setOnCheckedChangeListener(listener);
        observer.onSubscribe(listener);
    }

    @Override
    protected Integer getInitialValue() {
        return view.getCheckedRadioButtonId();
    }

    static final class Listener extends MainThreadDisposable implements RadioGroup.OnCheckedChangeListener {
        private final RadioGroup view;
        private final Observer<? super Integer> observer;
        /**
         * Starts at -1, the id for no checked button, so clearing the group before any change has
         * been reported emits nothing; a repeated id is dropped too.
         */
        private int lastChecked = -1;

        Listener(RadioGroup view, Observer<? super Integer> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            if (!isDisposed() && checkedId != lastChecked) {
                lastChecked = checkedId;
                observer.onNext(checkedId);
            }
        }

        @Override
        protected void onDispose() {
            view.setOnCheckedChangeListener(null);
        }
    }
}
