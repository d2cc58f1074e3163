/*
 * Turns item clicks on an AdapterView into an RxJava stream of clicked positions. Each
 * subscription installs its own listener as the view's single item click listener, so a later
 * subscriber replaces an earlier one. Disposing sets the view's listener to null.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

/** {@linkplain Observable} of AdapterView item click events. */
public final class ItemClickObservable2 extends Observable<Integer> {
    private final AdapterView<?> view;

    public ItemClickObservable2(AdapterView<?> view) {
        this.view = view;
    }

    @Override public void subscribeActual(Observer<? super Integer> observer) {
        // If the precondition check fails, the method returns without touching the view.
        if (!RxPreconditions.checkObserver(observer)) {
            return;
        }
        ItemClickListener listener = new ItemClickListener(view, observer);
        // The observer receives its disposable before the listener is installed, so it can dispose
        // before any click arrives.
        observer.onSubscribe(listener);
        view.setOnItemClickListener(listener);
    }

    public static final class ItemClickListener extends MainThreadDisposable implements
            AdapterView.OnItemClickListener {
        private final AdapterView<?> view;
        private final Observer<? super Integer> observer;

        public ItemClickListener(AdapterView<?> view, Observer<? super Integer> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override public void onDispose() {
            view.setOnItemClickListener(null);
        }

        @SensorsDataInstrumented
        @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Clicks after disposal are not emitted, but the tracking call below still runs while
            // the listener stays installed.
            if (!isDisposed()) {
                observer.onNext(position);
            }
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }
    }
}
