/*
 * An immutable key-value pair whose public final fields are read directly.
 */
package unnamed;

/**
 * A key and its value, as held in a bucket of a {@link PersistentHashMap}.
 */
final class MapEntry<K, V> {

    public final K key;
    public final V value;

    MapEntry(K key, V value) {
        this.key = key;
        this.value = value;
    }
}
