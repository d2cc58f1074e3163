/*
 * Feeds AdaptiveRateController the same sample on its fast and its slow update path at fixed time
 * steps, then reads its pre-convergence output by applying it to a probe vector. The probe starts
 * at 9 and 9, and an expected 0 shows that applyPreConvergence writes both fields rather than
 * adding to them. Small, steady samples build up once both streaks reach 10, and the output stays
 * 0 until more than 30 of them have built up.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The adaptive rate controller feeds small, steady samples into its convergence filter once both streak counters are
 * stable, and hands out the converged value, weighted by how many samples passed 30, only after 30 of them.
 */
public class AdaptiveRateControllerTest {

    /**
     * The time is advanced by this step before each pair of updates, and both paths get the same
     * time.
     */
    private static final long STEP = 20_000_000L;

    private static SampleVector sample(double x) {
        SampleVector v = new SampleVector();
        v.x = x;
        return v;
    }

    /** Feeds the same sample to the fast and the slow side, steps times, from the given time on. */
    private static long feed(AdaptiveRateController controller, double x, int steps, long time) {
        for (int i = 0; i < steps; i++) {
            time += STEP;
            controller.updateFast(sample(x), time);
            controller.update(sample(x), time);
        }
        return time;
    }

    /**
     * Returns x + y of the probe after the controller writes it. A probe the controller left
     * untouched would read 18.
     */
    private static double converged(AdaptiveRateController controller) {
        SampleVector out = sample(9);
        out.y = 9;
        controller.applyPreConvergence(out);
        return out.x + out.y;
    }

    @Test
    public void givesTheConvergedValueWeightedByTheSamplesPastThirty() {
        AdaptiveRateController controller = new AdaptiveRateController();
        // both streaks reach 10 at the 10th step: steps 10..38 give 29 damped samples, too few
        long time = feed(controller, 0.1, 38, 0);
        assertEquals(0, converged(controller), 0);

        // 31 samples: weight (31 - 30) / 100
        time = feed(controller, 0.1, 2, time);
        // 29 + 2 = 31 samples, so the weight is 1/100 and the result is 0.1 × 0.01 = 0.001.
        assertEquals(0.1 * 0.01, converged(controller), 1e-9);

        // 80 samples: weight (80 - 30) / 100
        time = feed(controller, 0.1, 49, time);
        // 31 + 49 = 80 samples.
        assertEquals(0.1 * 0.5, converged(controller), 1e-9);

        // past 130 samples the weight stays 1
        time = feed(controller, 0.1, 200, time);
        // 80 + 200 = 280 samples, well past 130.
        assertEquals(0.1, converged(controller), 1e-9);

        // initialize drops the built-up samples, so the output reads 0 again.
        controller.initialize();
        assertEquals(0, converged(controller), 0);
    }

    @Test
    public void largeSamplesAreNeverDamped() {
        AdaptiveRateController controller = new AdaptiveRateController();
        // 0.35 is too large to count, so even 100 steady steps leave the output at 0.
        feed(controller, 0.35, 100, 0);
        assertEquals(0, converged(controller), 0);
    }

    @Test
    public void samplesThatKeepJumpingStopTheDamping() {
        AdaptiveRateController controller = new AdaptiveRateController();
        long time = feed(controller, 0.1, 10, 0); // one damped sample
        for (int i = 0; i < 100; i++) {
            // Switching between 0.2 and 0.1 on every step keeps the streaks from staying stable,
            // so the single sample from the first 10 steps never reaches 31.
            time = feed(controller, i % 2 == 0 ? 0.2 : 0.1, 1, time);
        }
        assertEquals(0, converged(controller), 0);
    }
}
