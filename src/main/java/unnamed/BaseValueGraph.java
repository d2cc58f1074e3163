package unnamed;

/**
 * A graph whose edges carry values (read side; {@link EditableValueGraph} adds the changes).
 */
public interface BaseValueGraph<N, V> {
}
