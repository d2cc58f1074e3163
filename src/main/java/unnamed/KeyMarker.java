/*
 * Adds no members to ClassOwner, only a separate type that code can name or test for.
 */
package unnamed;

public interface KeyMarker extends ClassOwner {
}
