/*
 * Immutable value object that wraps one non-null menu item, with equality, hashing and string form
 * all based on that item.
 */
package unnamed;

import android.view.MenuItem;

import androidx.annotation.NonNull;

/**
 * A collapse event on a menu item
 */
public final class MenuItemCollapseEvent extends MenuItemSelectionEvent {
    @NonNull
    private final MenuItem menuItem;

    public MenuItemCollapseEvent(@NonNull MenuItem menuItem) {
        // The explicit check backs up @NonNull, which isn't enforced at run time.
        if (menuItem == null) {
            throw new NullPointerException("Null menuItem");
        }
        this.menuItem = menuItem;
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
        // Equality accepts any MenuItemSelectionEvent whose menu item is equal, not just this
        // class.
        if (o instanceof MenuItemSelectionEvent) {
            MenuItemEvent that = (MenuItemSelectionEvent) o;
            return this.menuItem.equals(that.getMenuItem());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash is 1000003 XOR the item's hash; with an item hash of 0 it is 1000003.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= menuItem.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        return "MenuItemActionViewCollapseEvent{"
                + "menuItem=" + menuItem
                + "}";
    }
}
