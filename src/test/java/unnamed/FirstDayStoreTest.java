/*
 * Checks that FirstDayStore round-trips a value through the app's preferences on Robolectric: a
 * fresh store reads an empty string, and a value saved by one instance is read back by another.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.blankj.utilcode.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The first-day store keeps the day it is given in the app's preferences and gives it back, "" before any. */
@RunWith(RobolectricTestRunner.class)
public class FirstDayStoreTest {

    @Test
    public void keepsTheDayAcrossStores() {
        Utils.init(RuntimeEnvironment.getApplication()); // the store reaches the application through utilcode, which may hold an earlier test's one
        assertEquals("", new FirstDayStore().getValue());

        // A new instance reads what another one wrote, so the day lives in preferences and not in
        // the object.
        new FirstDayStore().saveValue("2026-12-15");
        assertEquals("2026-12-15", new FirstDayStore().getValue());
    }
}
