/*
 * Turns a PopupMenu's item clicks into an RxJava stream. Each subscription installs a Listener
 * that passes clicks to its observer, and disposing the subscription removes that listener from
 * the menu.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

/**
 * Emits the menu items clicked in a popup menu.
 */
public final class PopupItemClickObservable extends Observable<MenuItem> {
    private final PopupMenu view;

    public PopupItemClickObservable(PopupMenu view) {
        this.view = view;
    }

    @Override
    protected void subscribeActual(Observer<? super MenuItem> observer) {
        // When the main-thread check fails, nothing is set up and no listener is installed.
        if (!RxPreconditions.checkMainThread(observer)) {
            return;
        }
        Listener listener = new Listener(view, observer);
        observer.onSubscribe(listener);
        // A menu holds only one click listener, so a new subscriber replaces the earlier one, and
        // the earlier one gets no more clicks.
        view.setOnMenuItemClickListener(listener);
    }

    static final class Listener extends MainThreadDisposable implements PopupMenu.OnMenuItemClickListener {
        private final PopupMenu popupMenu;
        private final Observer<? super MenuItem> observer;

        Listener(PopupMenu popupMenu, Observer<? super MenuItem> observer) {
            this.popupMenu = popupMenu;
            this.observer = observer;
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // After disposal a click is returned as unhandled, so the menu deals with it itself.
            if (!isDisposed()) {
                observer.onNext(menuItem);
                return true;
            }
            return false;
        }

        @Override
        protected void onDispose() {
            // MainThreadDisposable runs onDispose on the main thread, so the menu listener is
            // cleared on the thread that owns the menu.
            popupMenu.setOnMenuItemClickListener(null);
        }
    }
}
