/*
 * Each test subscribes a TestObserver through test() before driving a RoboMenuItem's expand and
 * collapse calls directly, so every event is seen. Each item has an action view for those calls to
 * act on.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** The menu item observable emits the expand and collapse events of its action view that pass the predicate. */
@RunWith(RobolectricTestRunner.class)
public class MenuItemActionExpandObservableTest {

    private RoboMenuItem item() {
        Context context = RuntimeEnvironment.getApplication();
        RoboMenuItem item = new RoboMenuItem(context);
        item.setActionView(new View(context));
        return item;
    }

    @Test
    public void emitsExpandAndCollapseEventsThatPass() {
        RoboMenuItem item = item();
        // A predicate that always passes lets both the expand and the collapse event through.
        TestObserver<MenuItemEvent> observer = new MenuItemActionExpandObservable(item, event -> true).test();
        item.expandActionView();
        item.collapseActionView();
        assertEquals(2, observer.valueCount());
        // The expand event arrives as MenuItemEvent2 and the collapse event as
        // MenuItemSelectionEvent. The tests tell the two apart only by class.
        assertTrue(observer.values().get(0) instanceof MenuItemEvent2);
        assertTrue(observer.values().get(1) instanceof MenuItemSelectionEvent);
        assertEquals(item, observer.values().get(1).getMenuItem());

        RoboMenuItem other = item();
        TestObserver<MenuItemEvent> expandsOnly =
                new MenuItemActionExpandObservable(other, event -> event instanceof MenuItemEvent2).test();
        other.collapseActionView();
        other.expandActionView();
        assertEquals(1, expandsOnly.valueCount());
    }

    @Test
    public void aFailingPredicateEndsTheStream() {
        RoboMenuItem item = item();
        IllegalStateException failure = new IllegalStateException("bad");
        // The first expand makes the predicate throw, which ends the stream with that error. The
        // second expand emits nothing further, and no value was ever delivered.
        TestObserver<MenuItemEvent> observer = new MenuItemActionExpandObservable(item, event -> { throw failure; }).test();
        item.expandActionView();
        item.expandActionView();
        observer.assertError(failure);
        observer.assertNoValues();
    }
}
