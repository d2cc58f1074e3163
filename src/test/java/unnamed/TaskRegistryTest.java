/*
 * Checks TaskRegistry with a ProgressNotification subclass that records its refresh and cancel
 * calls as strings in a shared list. A second put for the same id replaces the first, updates for
 * unknown ids are dropped, and cancel removes the entry, so a repeated cancel does nothing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The registry keeps one progress notification per download id, passes status and progress to it, and cancels and forgets it. */
@RunWith(RobolectricTestRunner.class)
public class TaskRegistryTest {

    private final List<String> calls = new ArrayList<>();

    private class Recorded extends ProgressNotification {
        Recorded(int id) {
            super(RuntimeEnvironment.getApplication(), id);
        }

        @Override
        public void refresh(boolean showProgress) {
            // Records id and state, and adds progress over maximum only when refresh is asked to
            // show progress, so the list tells status refreshes apart from progress refreshes.
            calls.add(getId() + ":" + getState() + (showProgress ? " " + getProgress() + "/" + getMaximum() : ""));
        }

        @Override
        public void cancel() {
            calls.add(getId() + " cancelled");
            // Still calls the real cancel, so the superclass behaviour runs as well.
            super.cancel();
        }
    }

    @Test
    public void keepsUpdatesAndCancelsNotificationsById() {
        TaskRegistry<Recorded> registry = new TaskRegistry<>();
        Recorded old = new Recorded(1);
        Recorded replacement = new Recorded(1);
        registry.put(old);
        registry.put(replacement);
        registry.put(new Recorded(2));
        assertSame(replacement, registry.get(1));

        registry.updateStatus(1, 2);
        registry.updateProgress(2, 40, 100);
        registry.updateStatus(9, 2);
        // Id 9 was never put, so its update leaves no entry; the progress update shows state 3,
        // while updateStatus passed its 2 through as given.
        assertEquals(List.of("1:2", "2:3 40/100"), calls);

        calls.clear();
        registry.cancel(1);
        assertFalse(registry.contains(1));
        registry.cancel(1);
        assertEquals(List.of("1 cancelled"), calls);

        registry.put(new Recorded(3));
        registry.cancelAll();
        // The "1 cancelled" entry is left from the single cancel above; cancelAll then cancels ids
        // 2 and 3 in that order.
        assertEquals(List.of("1 cancelled", "2 cancelled", "3 cancelled"), calls);
        assertNull(registry.get(2));
        assertTrue(registry.remove(3) == null);
    }
}
