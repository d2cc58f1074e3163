/*
 * An immutable value event that holds one menu item and is made only through of(); two events are
 * equal exactly when their items are equal.
 */
package unnamed;

import android.view.MenuItem;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

/** An expand event on a menu item's action view. */
public final class MenuItemEvent2 extends MenuItemEvent {

    @NonNull
    private final MenuItem menuItem;

    private MenuItemEvent2(@NonNull MenuItem menuItem) {
        // The annotation is not enforced at runtime, so a null item is rejected here.
        if (menuItem == null) {
            throw new NullPointerException("Null menuItem");
        }
        this.menuItem = menuItem;
    }

    @CheckResult
    @NonNull
    public static MenuItemEvent2 of(@NonNull MenuItem menuItem) {
        return new MenuItemEvent2(menuItem);
    }

    @NonNull
    @Override
    public MenuItem getMenuItem() {
        return menuItem;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof MenuItemEvent2) {
            return menuItem.equals(((MenuItemEvent2) o).getMenuItem());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes in only the item's hash, which keeps it consistent with equals; an item hash of 5
        // gives 1000003 ^ 5 = 1000006.
        return 1000003 ^ menuItem.hashCode();
    }
}
