/*
 * Exposes a View's touch events as an RxJava Observable of MotionEvent. Each subscription sets a
 * TouchListener as the view's OnTouchListener, replacing any earlier one, and disposal removes it
 * on the main thread. Only events that pass the predicate are emitted, and returning true for them
 * consumes the touch, so the view's own onTouchEvent does not run. A predicate exception errors
 * the stream and disposes it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;
import io.reactivex.functions.Predicate;

public final class ViewTouchObservable extends Observable<MotionEvent> {
    private final View view;
    private final Predicate<? super MotionEvent> predicate;

    public ViewTouchObservable(View view, Predicate<? super MotionEvent> predicate) {
        this.view = view;
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Observer<? super MotionEvent> observer) {
        // If RxPreconditions.checkObserver rejects the observer, no listener is set on the view.
        if (!RxPreconditions.checkObserver(observer)) {
            return;
        }

        TouchListener listener = new TouchListener(view, predicate, observer);
        // The disposable is delivered before the listener is attached, so disposal can happen
        // before any touch arrives.
        observer.onSubscribe(listener);
        view.setOnTouchListener(listener);
    }

    public static final class TouchListener extends MainThreadDisposable implements View.OnTouchListener {
        private final View view;
        private final Predicate<? super MotionEvent> predicate;
        private final Observer<? super MotionEvent> observer;

        public TouchListener(View view, Predicate<? super MotionEvent> predicate, Observer<? super MotionEvent> observer) {
            this.view = view;
            this.predicate = predicate;
            this.observer = observer;
        }

        @Override
        public void onDispose() {
            // Clears the view's touch listener, including any listener set by someone else after
            // this one.
            view.setOnTouchListener(null);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Once disposed, every touch returns false and reaches the view's normal handling.
            if (!isDisposed()) {
                try {
                    if (predicate.test(event)) {
                        observer.onNext(event);
                        return true;
                    }
                } catch (Exception e) {
                    // The error goes to the observer first, then disposal detaches the listener,
                    // so no further events follow the error.
                    observer.onError(e);
                    dispose();
                }
            }
            return false;
        }
    }
}
