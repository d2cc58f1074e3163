package unnamed;

/**
 * A value computed once, on first use, that may be null.
 */
public interface NullableLazyValue<T> extends ValueProvider2<T> {
}
