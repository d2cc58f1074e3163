package unnamed;

/**
 * Marks the classes of the share SDK side whose public members are kept as they are (a device id source, a logger).
 */
public interface DeviceIdSource {
}
