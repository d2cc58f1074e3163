/*
 * Turns dismissals of a PopupMenu into an RxJava stream that emits one shared marker object per
 * dismissal. Each subscription installs a dismiss listener that also serves as its disposable, and
 * disposing it clears the menu's dismiss listener. The menu holds one dismiss listener, so
 * subscribing again replaces the earlier one.
 */
package unnamed;

import android.widget.PopupMenu;

import com.jakewharton.rxbinding2.internal.Notification;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class PopupMenuDismissObservable extends Observable<Object> {
    private final PopupMenu menu;

    public PopupMenuDismissObservable(PopupMenu menu) {
        this.menu = menu;
    }

    @Override public void subscribeActual(Observer<? super Object> observer) {
        if (!RxPreconditions.checkObserver(observer)) {
            return;
        }

        PopupMenuDismissListener listener =
                new PopupMenuDismissListener(menu, observer);
        // Here the listener is attached before onSubscribe, the reverse of the item-click
        // observable's order.
        menu.setOnDismissListener(listener);
        observer.onSubscribe(listener);
    }

    public static final class PopupMenuDismissListener extends MainThreadDisposable
            implements PopupMenu.OnDismissListener {
        private final PopupMenu menu;
        private final Observer<? super Object> observer;

        public PopupMenuDismissListener(PopupMenu menu, Observer<? super Object> observer) {
            this.menu = menu;
            this.observer = observer;
        }

        @Override public void onDismiss(PopupMenu popupMenu) {
            if (!isDisposed()) {
                // The same marker instance is emitted for every dismissal, since the event carries
                // no data.
                observer.onNext(Notification.INSTANCE);
            }
        }

        @Override public void onDispose() {
            menu.setOnDismissListener(null);
        }
    }
}
