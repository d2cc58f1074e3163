package unnamed;

import android.view.MenuItem;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;

/**
 * A view menu event for {@link MenuItem} selection events.
 */
@AutoValue
public abstract class MenuItemSelectionEvent extends MenuItemEvent {
    @CheckResult @NonNull public static MenuItemSelectionEvent of(@NonNull MenuItem menuItem) {
        return new AutoValue_MenuItemSelectionEvent(menuItem);
    }
}
