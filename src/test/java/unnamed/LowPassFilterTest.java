/*
 * Checks LowPassFilter on three-axis SampleVector input with nanosecond timestamps. The first
 * sample becomes the output. Each later sample moves the output by alpha = dt / (RC + dt), where
 * RC = 1 / (2π · cut-off) and dt is the gap in seconds. getCount counts the samples taken.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The low-pass filter starts at the first sample and then moves toward each new one by the share its time step allows. */
public class LowPassFilterTest {

    private static SampleVector sample(double x, double y, double z) {
        SampleVector v = new SampleVector();
        v.x = x;
        v.y = y;
        v.z = z;
        return v;
    }

    @Test
    public void smoothsSamplesByTheirTimeStep() {
        // cut-off 1/(2 pi) Hz: time constant one second, so a one-second step moves the output halfway
        LowPassFilter filter = new LowPassFilter(1 / (2 * Math.PI));
        filter.add(sample(2, 4, -6), 0L);
        // The first sample is copied straight to the output, with no smoothing.
        assertEquals(2, filter.getOutput().x, 1e-9);

        filter.add(sample(4, 0, 0), 1_000_000_000L);
        // dt = 1 s and RC = 1 give alpha 0.5: x = 2 + 0.5 * (4 - 2) = 3, y = 4 + 0.5 * (0 - 4) =
        // 2, z = -6 + 0.5 * 6 = -3.
        assertEquals(3, filter.getOutput().x, 1e-9);
        assertEquals(2, filter.getOutput().y, 1e-9);
        assertEquals(-3, filter.getOutput().z, 1e-9);

        // three seconds later with weight 1: alpha = 3 / (1 + 3)
        filter.add(sample(7, 2, -3), 4_000_000_000L);
        // x = 3 + 0.75 * (7 - 3) = 6.
        assertEquals(3 * 0.25 + 7 * 0.75, filter.getOutput().x, 1e-9);
        assertEquals(3, filter.getCount());
    }
}
