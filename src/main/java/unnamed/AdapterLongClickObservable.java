/*
 * Turns long-clicks on an AdapterView's items into a stream of item positions. Subscribing on the
 * main thread builds a LongClickDisposable, hands it to the observer, and then installs it as the
 * view's long-click listener. Each long-click asks the predicate whether to emit the position and
 * consume the event. Disposing clears the listener. Because a view holds one such listener, a
 * later subscription replaces an earlier one.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

import java.util.concurrent.Callable;

public final class AdapterLongClickObservable extends Observable<Integer> {
    private final AdapterView<?> view;

    private final Callable<Boolean> predicate;

    public AdapterLongClickObservable(AdapterView<?> view, Callable<Boolean> proceedDrawingPass) {
        this.view = view;
        this.predicate = proceedDrawingPass;
    }


    @Override
    public void subscribeActual(Observer<? super Integer> observer) {
        if (!RxPreconditions.checkMainThread(observer)) {

        } else {
            LongClickDisposable listener = new LongClickDisposable(view, observer, predicate);
            // onSubscribe runs before the listener is installed, so the observer holds its
            // disposable before any long-click can reach it.
            observer.onSubscribe(listener);
            view.setOnItemLongClickListener(listener);
        }
    }

    public static final class LongClickDisposable extends MainThreadDisposable implements AdapterView.OnItemLongClickListener {
        private final AdapterView<?> view;

        private final Observer<? super Integer> observer;

        private final Callable<Boolean> predicate;

        public LongClickDisposable(AdapterView<?> view, Observer<? super Integer> observer, Callable<Boolean> proceedDrawingPass) {
            this.view = view;
            this.observer = observer;
            this.predicate = proceedDrawingPass;
        }

        @Override
        public void onDispose() {
            // MainThreadDisposable runs onDispose on the main thread, so the listener is cleared
            // there even when dispose is called elsewhere.
            this.view.setOnItemLongClickListener((AdapterView.OnItemLongClickListener) null);
        }


        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View v, int pos, long id) {
            if (!this.isDisposed()) {
                try {
                    // A long-click is consumed (true) only when the predicate approves and the
                    // position was emitted. After disposal, or when the predicate returns false,
                    // the method returns false and the view handles the event normally.
                    if (this.predicate.call().booleanValue()) {
                        this.observer.onNext(Integer.valueOf(pos));
                        return true;
                    }
                } catch (Exception e) {
                    // A throwing predicate ends the stream with that error and detaches the
                    // listener, then falls through to return false.
                    this.observer.onError(e);
                    this.dispose();
                }
            }

            return false;
        }
    }
}
