package unnamed;

public class AdaptiveRateController {

    private SampleVector slowReference;
    private SampleVector fastReference;

    private LowPassFilter slowFilter;
    private LowPassFilter fastFilter;
    private LowPassFilter convergenceFilter;

    private StreakCounter stableCounter;
    private StreakCounter convergenceCounter;

    public AdaptiveRateController() {
        initialize();
    }

    /**
     * Fills the given sample with the converged value, or resets it while the convergence filter has
     * fewer than 30 samples.
     */
    public void applyPreConvergence(SampleVector value) {
        if (convergenceFilter.getCount() < 30) {
            value.reset();
        } else {
            value.setValue(convergenceFilter.getOutput());
            value.setWeight(Math.min(1, (convergenceFilter.getCount() - 30) / 100.0));
        }
    }

    /**
     * Feeds the slow filter output into the convergence filter, weighted by how small the sample is.
     */
    private void applyDamping(SampleVector sample, long now) {

        // only samples below 0.35 contribute
        if (sample.getValue() < 0.35f) {

            double stable = sample.getValue() / 0.35f;
            stable = Math.max(0, 1 - stable);

            // square the weight to make it non-linear
            stable *= stable;

            convergenceFilter.add(slowFilter.getOutput(), now, stable);

        }
    }

    public void initialize() {
        slowReference = new SampleVector();
        fastReference = new SampleVector();

        fastFilter = new LowPassFilter(1.0f);
        slowFilter = new LowPassFilter(10.0f);
        convergenceFilter = new LowPassFilter(0.15f);
        convergenceCounter = new StreakCounter(10);
        stableCounter = new StreakCounter(10);
    }

    public void update(SampleVector rawSample, long now) {

        slowFilter.add(rawSample, now);

        // Compare the raw sample with the output of the slow filter
        SampleVector.blend(rawSample, slowFilter.getOutput(), slowReference);
        stableCounter.record(slowReference.getValue() < 0.008f);

        // only damp once both counters have seen enough consecutive stable samples
        if (stableCounter.isStable() && convergenceCounter.isStable()) {
            applyDamping(rawSample, now);
        }
    }

    // update the fast filter
    public void updateFast(SampleVector value, long now) {
        fastFilter.add(value, now);

        SampleVector.blend(value, fastFilter.getOutput(), fastReference);
        convergenceCounter.record(fastReference.getValue() < 0.5f);
    }

    /**
     * Counts consecutive true conditions
     */
    public static class StreakCounter {

        private final int threshold;
        private int streak;

        public StreakCounter(int threshold) {
            this.threshold = threshold;
        }

        public void record(boolean condition) {
            if (condition) {
                streak = streak + 1;
            } else {
                streak = 0;
            }
        }

        public boolean isStable() {
            return streak >= threshold;
        }

    }

}
