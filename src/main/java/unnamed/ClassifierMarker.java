package unnamed;

public interface ClassifierMarker extends Marker {
}
