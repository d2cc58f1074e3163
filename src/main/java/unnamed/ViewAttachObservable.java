/*
 * Emits an event into an RxJava stream each time the given View is attached to or detached from a
 * window. Each subscription adds its own listener, so several subscribers can watch one view.
 * Disposing removes only that listener. No event is sent for the view's state at subscription
 * time, only for later changes.
 */
package unnamed;

import android.view.View;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

/**
 * {@linkplain Observable} of view attach events on a single {@link View}.
 */
public final class ViewAttachObservable extends Observable<ViewAttachEvent> {

    private final View view;

    public ViewAttachObservable( View view) {
        this.view = view;
    }

    @Override
    public void subscribeActual( Observer<? super ViewAttachEvent> observer) {
        if (!RxPreconditions.checkObserver(observer)) {
            return;
        }
        ViewAttachListener listener = new ViewAttachListener(view, observer);
        // The observer receives its disposable before the listener is added, so it can dispose
        // before the first callback.
        observer.onSubscribe(listener);
        view.addOnAttachStateChangeListener(listener);
    }

    public static final class ViewAttachListener extends MainThreadDisposable implements View.OnAttachStateChangeListener {

        private final View view;
        private final Observer<? super ViewAttachEvent> observer;

        public ViewAttachListener( View view, Observer<? super ViewAttachEvent> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public void onDispose() {
            view.removeOnAttachStateChangeListener(this);
        }

        @Override
        public void onViewAttachedToWindow( View v) {
            if (!isDisposed()) {
                // The event is built from the stored view field, not the callback argument v.
                observer.onNext(ViewAttachEventFactory.create(view));
            }
        }

        @Override
        public void onViewDetachedFromWindow( View v) {
            if (!isDisposed()) {
                // Detach events use a separate factory but the same disposed check as attach
                // events.
                observer.onNext(ViewDetachEventFactory.create(view));
            }
        }
    }
}
