/*
 * Marker interface that adds no members to BaseMarker; it only tags the types that implement it.
 */
package unnamed;

public interface CompositeMarker extends BaseMarker {
}
