package unnamed;

/**
 * Something that takes values of type {@code T}; the sinks that extend it say how.
 */
public interface Sink<T> {
}
