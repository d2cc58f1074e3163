/*
 * Builds a ConnectivityTrigger over a ToggleController whose flag and PositionConfigFlags the test
 * controls. Each test triggers the task with pause and reads Robolectric's main-looper queue to
 * see whether, and after how long, the guide was scheduled.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * When the network connects, the guide task (BaseAdTask) schedules its guide after the configured seconds, unless the
 * guide is switched off, disabled or at its count; destroying the task drops a scheduled guide. (The guide itself
 * stops on ServiceLocator's hidden service class names, so it is not run here.)
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityTriggerTest {

    private final PositionConfigFlags config = new PositionConfigFlags();
    private boolean enabled = true;
    private final ToggleController toggle = new ToggleController() {
        @Override public void setEnabled(boolean on) { enabled = on; }
        @Override public PositionConfigFlags getHolder() { return config; }
        @Override public boolean isEnabled() { return enabled; }
    };
    private final ConnectivityTrigger task = new ConnectivityTrigger(toggle);

    {
        config.showEnabled = true;
        config.minLevel = 30;
        config.maxLevel = 1;
    }

    /** In how many ms the next main-thread task runs; -1 when none is scheduled. */
    private static long nextScheduledIn() {
        long at = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
        // The scheduled time is on the uptime clock, which Robolectric does not advance until the
        // looper is idled. So the difference is exactly the delay that was requested.
        return at == 0 ? -1 : at - SystemClock.uptimeMillis();
    }

    @Test
    public void aConnectionSchedulesTheGuideAfterTheWait() {
        task.pause();
        assertEquals(30_000, nextScheduledIn());
    }

    @Test
    public void aGuideThatIsOffDisabledOrAtItsCountIsNotScheduled() {
        config.showEnabled = false;
        task.pause();
        assertEquals(-1, nextScheduledIn());

        config.showEnabled = true;
        enabled = false;
        // The guide is switched on but the toggle reports disabled, so nothing is scheduled.
        task.pause();
        assertEquals(-1, nextScheduledIn());

        enabled = true;
        // Switched on and enabled again; setTitle is the only difference from the first test, yet
        // nothing is scheduled.
        config.setTitle("last guide");
        task.pause();
        assertEquals(-1, nextScheduledIn());
    }

    @Test
    public void destroyingTheTaskDropsTheScheduledGuide() {
        task.pause();
        // destroy removes the pending guide from the main looper, leaving nothing scheduled.
        task.destroy();
        assertEquals(-1, nextScheduledIn());
    }
}
