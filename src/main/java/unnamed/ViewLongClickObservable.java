/*
 * Turns long clicks on a view into an RxJava stream that emits a single shared notification
 * object. Each long click first asks the predicate. True emits and consumes the click, while false
 * lets the view handle it normally. A predicate that throws ends the stream with an error and
 * removes the listener.
 */
package unnamed;

import android.view.View;

import com.jakewharton.rxbinding2.internal.Notification;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

import java.util.concurrent.Callable;

public final class ViewLongClickObservable extends Observable<Object> {
    private final View view;
    private final Callable<Boolean> predicate;

    public ViewLongClickObservable(View view, Callable<Boolean> predicate) {
        this.view = view;
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Observer<? super Object> observer) {
        if (!RxPreconditions.checkObserver(observer)) {
            return;
        }
        ViewLongClickObservable.LongClickDisposable disposable = new ViewLongClickObservable.LongClickDisposable(this.view, this.predicate, observer);
        // Delivered before the listener is installed, so the observer can dispose before any long
        // click arrives.
        observer.onSubscribe(disposable);
        this.view.setOnLongClickListener(disposable);
    }

    public static final class LongClickDisposable extends MainThreadDisposable implements View.OnLongClickListener {
        private final View view;
        private final Observer<? super Object> observer;
        private final Callable<Boolean> predicate;

        public LongClickDisposable(View view, Callable<Boolean> predicate, Observer<? super Object> observer) {
            this.view = view;
            this.observer = observer;
            this.predicate = predicate;
        }

        @Override
        public void onDispose() {
            // Detaches the listener. MainThreadDisposable runs this step on the main thread.
            this.view.setOnLongClickListener(null);
        }

        @Override
        public boolean onLongClick(View v) {
            if (!this.isDisposed()) {
                try {
                    // The predicate is called again on every long click, so its answer can change
                    // over time. A false result falls through to return false, leaving the click
                    // unconsumed.
                    if (this.predicate.call().booleanValue()) {
                        this.observer.onNext(Notification.INSTANCE);
                        return true;
                    }
                } catch (Exception e) {
                    // The error is sent first. dispose then clears the listener so no further long
                    // clicks reach this observer, and the click is reported as not consumed.
                    this.observer.onError(e);
                    this.dispose();
                }
            }

            // Also reached after disposal, so a listener that is still attached never claims the
            // click.
            return false;
        }
    }
}
