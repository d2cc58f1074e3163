/*
 * A functional interface that returns an int weight for a key/value pair.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;

@FunctionalInterface
@GwtCompatible
public interface Weigher<K, V> {
    int weigh(K key, V value);
}
