/*
 * Adds two items to a platform Toolbar's menu, subscribes, then clicks items through
 * performIdentifierAction, whose return value tells whether the click was handled.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.observers.TestObserver;

/** The toolbar observable emits and consumes each menu item clicked in the toolbar, until disposed. */
@RunWith(RobolectricTestRunner.class)
public class ToolbarMenuItemObservableTest {

    @Test
    public void emitsClickedItemsUntilDisposed() {
        Toolbar toolbar = new Toolbar(RuntimeEnvironment.getApplication());
        Menu menu = toolbar.getMenu();
        MenuItem share = menu.add(0, 1, 0, "share");
        menu.add(0, 2, 0, "delete");
        TestObserver<MenuItem> items = new ToolbarMenuItemObservable(toolbar).test();

        // true means the observable's listener consumed the click on item 1.
        assertTrue(menu.performIdentifierAction(1, 0));
        items.assertValuesOnly(share);

        items.dispose();
        // After dispose nothing handles the click, so false comes back and no value is added.
        assertFalse(menu.performIdentifierAction(2, 0));
        items.assertValueCount(1);
    }
}
