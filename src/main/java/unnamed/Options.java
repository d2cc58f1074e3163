package unnamed;

/**
 * An object value kept in the store under a key.
 */
public interface Options {
}
