package unnamed;

import java.util.Collection;

/**
 * A map from each key to the collection of its values.
 */
public interface ValueCollectionMap<K, V> {

    /** The values of {@code key} (empty when it has none). */
    Collection<V> getCollection(Object key);

    /** Removes the values of {@code key} and returns them. */
    Collection<V> removeAllCollection(Object key);

    /** Puts {@code values} in place of the values of {@code key} and returns the ones it had. */
    Collection<V> replaceCollection(K key, Iterable<? extends V> values);
}
