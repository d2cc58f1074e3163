/*
 * Checks that the dismiss observable emits once for each dismissal of a shown popup menu and stops
 * once it is disposed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.PopupMenu;

import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The popup menu's dismiss observable emits each time the shown menu is dismissed, until it is disposed. */
@RunWith(RobolectricTestRunner.class)
public class PopupMenuDismissObservableTest {

    @Test
    public void emitsEachDismiss() {
        // A set-up activity gives the anchor a window, so the menu can really be shown and
        // dismissed.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(activity);
        activity.setContentView(anchor);
        PopupMenu menu = new PopupMenu(activity, anchor);
        menu.getMenu().add("Delete");
        TestObserver<Object> observer = PopupMenuObservables.dismisses(menu).test();

        menu.show();
        menu.dismiss();
        // The second show and dismiss come after disposal, so only the first dismissal is counted.
        observer.dispose();
        menu.show();
        menu.dismiss();
        assertEquals(1, observer.valueCount());
    }
}
