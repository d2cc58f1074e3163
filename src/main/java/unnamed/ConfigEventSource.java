/*
 * Marker interface that adds nothing to BaseMarker except its own type.
 */
package unnamed;

public interface ConfigEventSource extends BaseMarker
{}
