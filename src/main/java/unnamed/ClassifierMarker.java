/*
 * Marker interface declaring no members beyond those inherited from BaseMarker.
 */
package unnamed;

public interface ClassifierMarker extends BaseMarker {
}
