/*
 * Emits a LayoutChangeEvent with new and old bounds each time a View is laid out. Subscribing
 * proceeds only on the main thread; each subscriber gets a LayoutChangeDisposable that serves as
 * the layout listener and removes itself on disposal.
 */
package unnamed;

import android.view.View;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class ViewLayoutChangeObservable extends Observable<LayoutChangeEvent> {
    private final View view;
    public ViewLayoutChangeObservable(View view) {
        this.view=view;
    }

    @Override
    public void subscribeActual(Observer<? super LayoutChangeEvent> observer) {
        // When the main-thread check fails, no listener is added and subscription stops here.
        if (!RxPreconditions.checkMainThread(observer)) {
            return;
        }
        LayoutChangeDisposable event = new LayoutChangeDisposable(this.view, observer);
        // onSubscribe comes before the listener is added, so the observer holds the disposable
        // before any event.
        observer.onSubscribe(event);
        this.view.addOnLayoutChangeListener(event);
    }

    public static final class LayoutChangeDisposable extends MainThreadDisposable implements View.OnLayoutChangeListener {
        private final View view;
        private final Observer<? super LayoutChangeEvent> observer;

        public LayoutChangeDisposable(View view, Observer<? super LayoutChangeEvent> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public void onDispose() {
            this.view.removeOnLayoutChangeListener(this);
        }

        @Override
        public void onLayoutChange(View changedView, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Drops callbacks that arrive after disposal but before removal takes effect.
            if (!this.isDisposed()) {
                LayoutChangeEvent event = LayoutChangeEvent.create(changedView,
                        left, top, right, bottom,
                        oldLeft, oldTop, oldRight, oldBottom);
                this.observer.onNext(event);
            }
        }
    }
}
