package unnamed;

/**
 * A value computed once, on first use, and never null.
 */
public interface LazyValue<T> extends ValueProvider2<T> {
}
