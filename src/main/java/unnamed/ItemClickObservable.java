/*
 * Turns item clicks on an AdapterView into an RxJava stream of AdapterItemClickEvent. Each
 * subscription installs its own click listener, and the listener also acts as the subscription's
 * disposable. Each click is emitted while the subscription is live and is always passed to the
 * SensorsData list tracking helper. Disposing removes the view's listener. Since a view holds one
 * item-click listener, a new subscription replaces the previous one.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class ItemClickObservable extends Observable<AdapterItemClickEvent> {
    private final AdapterView<?> view;

    public ItemClickObservable(AdapterView<?> view) {
        this.view = view;
    }

    @Override public void subscribeActual(Observer<? super AdapterItemClickEvent> observer) {
        if (!RxPreconditions.checkObserver(observer)) {
            return;
        }
        ItemClickListener listener = new ItemClickListener(view, observer);
        // The observer gets its disposable before the listener is attached to the view.
        observer.onSubscribe(listener);
        view.setOnItemClickListener(listener);
    }

    public static final class ItemClickListener extends MainThreadDisposable implements AdapterView.OnItemClickListener {
        private final AdapterView<?> view;
        private final Observer<? super AdapterItemClickEvent> observer;

        public ItemClickListener(AdapterView<?> view, Observer<? super AdapterItemClickEvent> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (!isDisposed()) {
                observer.onNext(AdapterItemClickEvent.create(parent, view, position, id));
            }
            // Tracking runs even after disposal, because it sits outside the disposed check.
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }

        @Override public void onDispose() {
            // This clears whatever listener the view holds at that moment, which may belong to a
            // later subscription.
            view.setOnItemClickListener(null);
        }
    }
}
