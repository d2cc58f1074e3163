package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import io.reactivex.Observable;

public final class PopupMenuObservables {

    private PopupMenuObservables() {
        throw new AssertionError("No instances.");
    }

    /**
     * Create an {@link Observable} of dismiss events sent to a {@link PopupMenu}.
     *
     * @param view The view instance to observe
     * @return An {@link Observable} of dismiss events.
     */
    @NonNull
    @CheckResult
    public static Observable<Object> dismisses(@NonNull PopupMenu view) {
        RxPreconditions.checkNotNull(view, "view == null");
        return new PopupMenuDismissObservable(view);
    }

    /**
     * Create an observable of item click events on {@code view}.
     *
     * @param view The view instance to observe
     * @return An {@link Observable} of clicked menu items.
     */
    @NonNull
    @CheckResult
    public static Observable<MenuItem> itemClicks(@NonNull PopupMenu view) {
        RxPreconditions.checkNotNull(view, "view == null");
        return new PopupItemClickObservable(view);
    }

}
