package unnamed;

/**
 * A type as a value that a {@link ValueFilter} takes and gives back changed.
 */
public interface TypeValue {
}
