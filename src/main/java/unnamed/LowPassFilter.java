/*
 * Exponentially smooths timestamped SampleVector values: each add blends the new sample into the
 * running output by a share that grows with the time since the previous sample.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * A filter that smooths out high-frequency noise in a signal while preserving its low-frequency components.
 */
public class LowPassFilter {

    private final SampleVector output = new SampleVector();

    private final SampleVector input = new SampleVector();

    private final double timeConstant;

    /**
     * Seconds per nanosecond, 1e-9, turning timestamp differences into seconds.
     */
    private static final double NANO_UNIT_INVERSE = 1.0 / TimeUnit.NANOSECONDS.convert(1, TimeUnit.SECONDS);

    private int count;

    private long lastTime;

    /**
     * @param cutOffFrequency cut-off frequency in Hz
     */
    public LowPassFilter(double cutOffFrequency) {
        // Time constant tau = 1 / (2π·fc); for fc = 1 Hz, tau is about 0.159 s.
        this.timeConstant = 1.0 / (cutOffFrequency * (Math.PI * 2));
    }

    public int getCount() {
        return this.count;
    }

    public void add(SampleVector vector, long time) {
        this.add(vector, time, 1);
    }

    public void add(SampleVector vector, long time, double weight) {
        // The first sample becomes the output directly, since there is no earlier time to measure
        // from.
        if (++count == 1) {
            this.output.set(vector);
        } else {
            final double nanoDif = time - this.lastTime;
            final double inertiaFactor = weight * nanoDif * NANO_UNIT_INVERSE;
            // alpha = dt / (tau + dt); with tau 0.159 s, dt 0.1 s and weight 1, alpha is about
            // 0.386, so output becomes 0.614·old + 0.386·new.
            final double alpha = inertiaFactor / (this.timeConstant + inertiaFactor);
            this.output.scale(1 - alpha);
            this.input.set(vector);
            this.input.scale(alpha);
            SampleVector.add(this.input, this.output, this.output);
        }
        this.lastTime = time;
    }

    public SampleVector getOutput() {
        return this.output;
    }

}
