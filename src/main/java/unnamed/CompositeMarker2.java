/*
 * Empty marker interface that adds no members to BaseMarker.
 */
package unnamed;

public interface CompositeMarker2 extends BaseMarker {

}
