package unnamed;

import java.util.Collection;
import java.util.Map;

/**
 * A map from keys to collections of values.
 */
public interface MultiMapping<K, V> {

    /** Every key-value pair, one entry per value. */
    Collection<Map.Entry<K, V>> entries();

    /** The values of {@code key} (empty when it has none). */
    Collection<V> get(K key);

    /** Removes the values of {@code key} and returns them. */
    Collection<V> removeAll(Object key);

    /** Puts {@code values} in place of the values of {@code key} and returns the old ones. */
    Collection<V> replaceValues(K key, Iterable<? extends V> values);
}
