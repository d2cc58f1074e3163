/*
 * Marker interface that adds no members beyond those inherited from TypeDescriptor.
 */
package unnamed;

public interface AdSdkMarker extends TypeDescriptor {
}
