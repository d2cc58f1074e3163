package unnamed;

public interface CompositeMarker extends Marker {
}
