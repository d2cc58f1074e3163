/*
 * Turns menu-item clicks on a framework Toolbar into an RxJava stream. Each subscription installs
 * a listener that forwards clicked items to its observer, records every click with
 * SensorsDataAutoTrackHelper, and is removed when disposed. Because the Toolbar holds only one
 * listener, a newer subscription replaces an older one's listener.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.Toolbar;

import androidx.annotation.RequiresApi;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

@RequiresApi(21)
public final class ToolbarMenuItemObservable extends Observable<MenuItem> {
    private final Toolbar toolbar;

    public ToolbarMenuItemObservable(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void subscribeActual(Observer<? super MenuItem> observer) {
        // When checkObserver returns false, no disposable or listener is created.
        if (!RxPreconditions.checkObserver(observer)) {
            return;
        }
        ToolbarMenuItemObservable.MenuItemClickDisposable disposable = new ToolbarMenuItemObservable.MenuItemClickDisposable(this.toolbar, observer);
        // onSubscribe is delivered before the listener is installed, so the observer already holds
        // the disposable before any click can arrive.
        observer.onSubscribe(disposable);
        this.toolbar.setOnMenuItemClickListener(disposable);
    }

    public static final class MenuItemClickDisposable extends MainThreadDisposable implements Toolbar.OnMenuItemClickListener {
        private final Toolbar toolbar;
        private final Observer<? super MenuItem> observer;

        public MenuItemClickDisposable(Toolbar toolbar, Observer<? super MenuItem> observer) {
            this.toolbar = toolbar;
            this.observer = observer;
        }

        @Override
        public void onDispose() {
            // Clearing the listener stops further click callbacks from reaching this disposable.
            this.toolbar.setOnMenuItemClickListener(null);
        }

        @Override
        @SensorsDataInstrumented
        public boolean onMenuItemClick(MenuItem menuItem) {
            // Returns true only while subscribed, which tells the Toolbar the click was consumed.
            // After disposal it returns false but still tracks the click.
            if (!this.isDisposed()) {
                this.observer.onNext(menuItem);
                SensorsDataAutoTrackHelper.trackMenuItem(menuItem);
                return true;
            } else {
                SensorsDataAutoTrackHelper.trackMenuItem(menuItem);
                return false;
            }
        }
    }
}
