/*
 * Immutable holder of one menu item. The constructor's null check lets equals, hashCode and
 * toString use the item without null tests.
 */
package unnamed;

import android.view.MenuItem;

import androidx.annotation.NonNull;

/**
 * The value class of {@link MenuItemSelectionEvent}, as AutoValue generates it.
 */
final class AutoValue_MenuItemSelectionEvent extends MenuItemSelectionEvent {

    private final MenuItem menuItem;

    AutoValue_MenuItemSelectionEvent(MenuItem menuItem) {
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
    public String toString() {
        return "MenuItemSelectionEvent{"
                + "menuItem=" + menuItem
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any MenuItemSelectionEvent qualifies, compared through its getter, so this equals
        // another implementation that holds an equal item.
        if (o instanceof MenuItemSelectionEvent) {
            MenuItemSelectionEvent that = (MenuItemSelectionEvent) o;
            return this.menuItem.equals(that.getMenuItem());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h$ = 1;
        // The result is 1000003 XOR the item's hash, so an item whose hash is 0 gives 1000003.
        h$ *= 1000003;
        h$ ^= menuItem.hashCode();
        return h$;
    }
}
