package unnamed;

/**
 * A cache of values by key, each computed once.
 */
public interface KeyValueCache<K, V> {
}
