/*
 * Exposes an AdapterView's item long clicks as an RxJava Observable. Each subscription installs a
 * listener that builds an ItemLongClickEvent, emits it only when the predicate accepts it, and
 * removes itself from the view on dispose. Because setOnItemLongClickListener replaces the view's
 * listener, a newer subscription takes over from an older one.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;
import io.reactivex.functions.Predicate;

/**
 * ItemLong点击事件监听
 */
public final class ItemLongClickObservable extends Observable<ItemLongClickEvent> {
    private final AdapterView<?> view;
    private final Predicate<? super ItemLongClickEvent> predicate;

    public ItemLongClickObservable(AdapterView<?> view, Predicate<? super ItemLongClickEvent> predicate) {
        this.view = view;
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Observer<? super ItemLongClickEvent> observer) {
        // When RxPreconditions.checkMainThread fails, the subscription ends without installing a
        // listener.
        if (!RxPreconditions.checkMainThread(observer)) {
            return;
        }
        ItemLongClickDisposable listener = new ItemLongClickDisposable(view, observer, predicate);
        // onSubscribe runs before the listener is attached, so the observer holds the disposable
        // before any event can arrive.
        observer.onSubscribe(listener);
        view.setOnItemLongClickListener(listener);
    }

    public static final class ItemLongClickDisposable extends MainThreadDisposable implements AdapterView.OnItemLongClickListener {
        private final AdapterView<?> view;
        private final Observer<? super ItemLongClickEvent> observer;
        private final Predicate<? super ItemLongClickEvent> predicate;

        public ItemLongClickDisposable(AdapterView<?> view, Observer<? super ItemLongClickEvent> observer, Predicate<? super ItemLongClickEvent> predicate) {
            this.view = view;
            this.observer = observer;
            this.predicate = predicate;
        }

        @Override
        public void onDispose() {
            view.setOnItemLongClickListener(null);
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Returns true, consuming the long click, only when the predicate passes. A predicate
            // exception is sent to onError, the listener is detached and false is returned.
            if (!isDisposed()) {
                ItemLongClickEvent event = ItemLongClickEvent.create(adapterView, view, position, id);
                try {
                    if (predicate.test(event)) {
                        observer.onNext(event);
                        return true;
                    }
                } catch (Exception e) {
                    observer.onError(e);
                    dispose();
                }
            }
            return false;
        }
    }
}
