/*
 * Turns item clicks in an AutoCompleteTextView drop-down into an RxJava stream of
 * AdapterItemClickEvent values. Subscribing creates an ItemClickDisposable, hands it to the
 * observer and installs it as the view's item-click listener. Disposing it removes that listener
 * again. Each click is also passed to the analytics tracking helper, whether or not the stream is
 * still live.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class AutoCompleteItemClickObservable extends Observable<AdapterItemClickEvent> {
    private final AutoCompleteTextView view;

    public AutoCompleteItemClickObservable(AutoCompleteTextView view) {
        this.view = view;
    }

    @Override
    public void subscribeActual(Observer<? super AdapterItemClickEvent> observer) {
        // Subscribes only when checkMainThread returns true; otherwise no listener is installed.
        if(RxPreconditions.checkMainThread(observer)) {
            AutoCompleteItemClickObservable.ItemClickDisposable disposable = new AutoCompleteItemClickObservable.ItemClickDisposable(this.view, observer);
            observer.onSubscribe(disposable);
            // A view holds a single item-click listener, so a later subscription replaces this one
            // and takes the clicks from the earlier subscriber.
            this.view.setOnItemClickListener(disposable);
        }

    }

    public static final class ItemClickDisposable extends MainThreadDisposable implements AdapterView.OnItemClickListener {
        private final AutoCompleteTextView view;
        private final Observer<? super AdapterItemClickEvent> observer;

        public ItemClickDisposable(AutoCompleteTextView view, Observer<? super AdapterItemClickEvent> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public void onDispose() {
            // MainThreadDisposable runs this on the main thread; once the listener is cleared, no
            // further events reach the observer.
            this.view.setOnItemClickListener(null);
        }

        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
            if(!this.isDisposed()) {
                this.observer.onNext(AdapterItemClickEvent.create(parent, itemView, position, id));
            }
            // Sits outside the isDisposed check, so clicks are tracked even after the subscriber
            // has gone.
            SensorsDataAutoTrackHelper.trackListView(parent, itemView, position);
        }
    }
}
