package unnamed;

/**
 * The parent of the marker interfaces of the config and extra sources.
 */
public interface BaseMarker {
}
