/*
 * Read-only map entry whose equals, hashCode and toString follow the Map.Entry contract, so it
 * compares equal to entries from other maps.
 */
package unnamed;

import com.google.common.base.Objects;

import java.util.Map;

/**
 * A base for map entries: subclasses give the key and the value; equality, hash code and text follow the
 * {@link Map.Entry} contract.
 */
public abstract class AbstractMapEntry<K, V> implements Map.Entry<K, V> {

    @Override
    public abstract K getKey();

    @Override
    public abstract V getValue();

    @Override
    public V setValue(V value) {
        // Entries cannot be changed unless a subclass overrides this.
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean equals(Object object) {
        // Compares against any Map.Entry, so this entry equals a HashMap entry with the same key
        // and value; null keys and values match each other.
        if (object instanceof Map.Entry) {
            Map.Entry<?, ?> that = (Map.Entry<?, ?>) object;
            return Objects.equal(getKey(), that.getKey()) && Objects.equal(getValue(), that.getValue());
        }
        return false;
    }

    @Override
    public int hashCode() {
        K key = getKey();
        V value = getValue();
        // Follows the Map.Entry rule that a null counts as 0: key "a" (hash 97) with a null value
        // gives 97 ^ 0 = 97.
        return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
        // A null key or value prints as "null", so a null key with value 1 gives "null=1".
        return getKey() + "=" + getValue();
    }
}
