package unnamed;

/**
 * The value a {@link Wrapper} holds.
 */
public interface WrappedValue {
}
