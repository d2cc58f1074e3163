/*
 * Turns a MenuItem's action-view expand and collapse callbacks into an RxJava Observable of
 * MenuItemEvent. Each subscription installs a new ExpandListener on the item, replacing any
 * listener set before. Disposing the subscription clears the item's listener on the main thread
 * through MainThreadDisposable. Each event is passed through the predicate, only accepted events
 * are emitted, and the result tells the menu whether to allow the expand or collapse.
 */
package unnamed;

import android.view.MenuItem;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;
import io.reactivex.functions.Predicate;

public final class MenuItemActionExpandObservable extends Observable<MenuItemEvent> {

    private final MenuItem menuItem;
    private final Predicate<? super MenuItemEvent> predicate;

    public MenuItemActionExpandObservable(MenuItem menuItem, Predicate<? super MenuItemEvent> predicate) {
        this.menuItem = menuItem;
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Observer<? super MenuItemEvent> observer) {
        // If RxPreconditions.checkObserver rejects the observer, no listener is installed.
        if (!RxPreconditions.checkObserver(observer)) {
            return;
        }

        ExpandListener listener = new ExpandListener(menuItem, predicate, observer);
        // The observer receives the disposable before the listener is attached, so it can dispose
        // before any event arrives.
        observer.onSubscribe(listener);
        menuItem.setOnActionExpandListener(listener);
    }

    public static final class ExpandListener extends MainThreadDisposable implements MenuItem.OnActionExpandListener {
        private final MenuItem menuItem;
        private final Predicate<? super MenuItemEvent> predicate;
        private final Observer<? super MenuItemEvent> observer;

        public ExpandListener(MenuItem menuItem, Predicate<? super MenuItemEvent> predicate, Observer<? super MenuItemEvent> observer) {
            this.menuItem = menuItem;
            this.predicate = predicate;
            this.observer = observer;
        }

        /**
         * Returns true only when the event was emitted. It returns false when already disposed,
         * when the predicate rejects the event, or when the predicate throws. A throw sends the
         * error and disposes, which also removes the item's listener.
         */
        private boolean testAndEmit(MenuItemEvent event) {
            if (!isDisposed()) {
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

        @Override
        public void onDispose() {
            menuItem.setOnActionExpandListener(null);
        }

        @Override
        public boolean onMenuItemActionCollapse(MenuItem item) {
            // Collapse emits a MenuItemSelectionEvent and expand emits a MenuItemEvent2. Both
            // share the same predicate.
            return testAndEmit(MenuItemSelectionEvent.of(item));
        }

        @Override
        public boolean onMenuItemActionExpand(MenuItem item) {
            return testAndEmit(MenuItemEvent2.of(item));
        }
    }
}
