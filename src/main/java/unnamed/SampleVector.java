/*
 * A mutable vector whose operations write into existing objects: set copies, scale multiplies in
 * place, and add and blend store a sum or a difference in a result argument, so none of them
 * allocates. setValue and setWeight are plain aliases of set and scale.
 */
package unnamed;

/**
 * A three-component sample (x, y, z) for the motion filters: its value is its length, blend takes the difference of two
 * samples, and a weight scales it.
 */
public class SampleVector {

    public double x;
    public double y;
    public double z;

    public void reset() {
        x = 0;
        y = 0;
        z = 0;
    }

    public void set(SampleVector other) {
        x = other.x;
        y = other.y;
        z = other.z;
    }

    public void setValue(SampleVector other) {
        set(other);
    }

    public void scale(double factor) {
        x *= factor;
        y *= factor;
        z *= factor;
    }

    public void setWeight(double weight) {
        scale(weight);
    }

    public double getValue() {
        // The Euclidean length; (3, 4, 0) gives 5.
        return Math.sqrt(x * x + y * y + z * z);
    }

    /**
     * result may be a or b itself, because each component is read before it is written.
     */
    public static void add(SampleVector a, SampleVector b, SampleVector result) {
        result.x = a.x + b.x;
        result.y = a.y + b.y;
        result.z = a.z + b.z;
    }

    /** Writes a - b into result. */
    public static void blend(SampleVector a, SampleVector b, SampleVector result) {
        result.x = a.x - b.x;
        result.y = a.y - b.y;
        result.z = a.z - b.z;
    }
}
