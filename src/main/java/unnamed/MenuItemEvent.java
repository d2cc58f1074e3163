/*
 * Base of the menu-item events; each subclass hands back the non-null item it concerns.
 */
package unnamed;

import android.view.MenuItem;

import androidx.annotation.NonNull;

/** An event on a menu item. */
public abstract class MenuItemEvent {

    @NonNull
    public abstract MenuItem getMenuItem();
}
