/*
 * Checks that the popup item observable emits each clicked item in click order and reports the
 * click consumed. Disposing it stops emissions and removes its click listener from the menu.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.observers.TestObserver;

/** The popup menu observable emits and consumes each clicked item, and stops handling clicks once disposed. */
@RunWith(RobolectricTestRunner.class)
public class PopupItemClickObservableTest {

    @Test
    public void emitsClickedItemsUntilDisposed() {
        PopupMenu menu = new PopupMenu(RuntimeEnvironment.getApplication(), new View(RuntimeEnvironment.getApplication()));
        MenuItem first = menu.getMenu().add(0, 1, 0, "first");
        MenuItem second = menu.getMenu().add(0, 2, 0, "second");
        TestObserver<MenuItem> clicks = new PopupItemClickObservable(menu).test();
        // The listener is taken from the shadow so clicks can be fed in directly, without showing
        // the menu.
        PopupMenu.OnMenuItemClickListener listener = shadowOf(menu).getOnMenuItemClickListener();
        // Clicking the second item before the first shows that values follow click order, not menu
        // order; true means the click was consumed.
        assertTrue(listener.onMenuItemClick(second));
        assertTrue(listener.onMenuItemClick(first));
        clicks.assertValuesOnly(second, first);

        clicks.dispose();
        // After disposal the listener no longer consumes the click and emits nothing.
        assertFalse(listener.onMenuItemClick(first));
        clicks.assertValueCount(2);
        assertNull(shadowOf(menu).getOnMenuItemClickListener());
    }
}
