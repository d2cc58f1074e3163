/*
 * Checks FrameTimer's tick. Elapsed time is measured from the first tick of a run and delta from
 * the previous tick. When mOldTimeOnSwitch is set, a resumed run starts from it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The frame timer tells its listener, on each tick, the time since its run started and since the last tick. */
public class FrameTimerTest {
    private final List<String> ticks = new ArrayList<>();

    @Test
    public void reportsElapsedAndDeltaTimes() {
        FrameTimer timer = new FrameTimer();
        // The tick at 50 starts the run even with no listener. The next tick at 1000 reports 1000
        // - 50 = 950 with a delta of 0, then 1016 gives 966/16 and 1050 gives 1000/34. tick
        // returns false both with and without a listener.
        assertFalse(timer.tick(50));
        timer.setTickListener((t, time, delta) -> ticks.add(time + "/" + delta));
        timer.tick(1000);
        timer.tick(1016);
        assertFalse(timer.tick(1050));
        assertEquals(List.of("950/0", "966/16", "1000/34"), ticks);
    }

    @Test
    public void aRunSwitchedBackToGoesOnFromWhereItWas() {
        FrameTimer timer = new FrameTimer();
        // A run switched back to after 400 ms: the tick at 2000 reports 400/0 and the tick at 2100
        // reports 500/100. The field is reset to -1 once it has been used.
        timer.mOldTimeOnSwitch = 400;
        timer.setTickListener((t, time, delta) -> ticks.add(time + "/" + delta));
        timer.tick(2000);
        timer.tick(2100);
        assertEquals(List.of("400/0", "500/100"), ticks);
        assertEquals(-1L, timer.mOldTimeOnSwitch);
    }
}
