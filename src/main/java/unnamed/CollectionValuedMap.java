package unnamed;

import java.util.Collection;
import java.util.Map;

/**
 * A map whose keys each hold a collection of values.
 */
public interface CollectionValuedMap<K, V> {

    /** The values of the key (an empty collection when it has none). */
    Collection<V> get(Object key);

    /** Removes the key's values and returns them. */
    Collection<V> removeAll(Object key);

    /** Puts the given values in place of the key's values and returns the old ones. */
    Collection<V> replaceValues(K key, Iterable<? extends V> values);

    /** A view of this as a map from each key to its values. */
    Map<K, Collection<V>> asMap();
}
