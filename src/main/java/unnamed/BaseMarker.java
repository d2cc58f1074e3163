package unnamed;

/**
 * The parent of the marker interfaces (config and extra sources, classifier, composite and extended markers).
 */
public interface BaseMarker {
}
