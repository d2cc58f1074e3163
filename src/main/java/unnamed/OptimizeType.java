/*
 * String constants naming the kinds of device optimization.
 */
package unnamed;

public interface OptimizeType {

    String TYPE_BOOST = "BOOST";
    String TYPE_CPU = "CPU";
    String TYPE_BATTERY = "BATTERY";
    String TYPE_CLEAN = "CLEAN";
    String TYPE_HOT_CPU = "HOT_CPU";
    String TYPE_LOW_POWER = "LOW_POWER";
}
