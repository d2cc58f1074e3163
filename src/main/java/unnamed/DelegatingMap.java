/*
 * Forwards each Map method to whatever delegate() returns at that moment, so the backing map may
 * even change between calls. A subclass overrides only the methods whose behaviour it changes.
 * equals, hashCode and toString forward too, so a wrapper compares and prints as its backing map
 * does.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * A map that hands every call to the map given by {@link #delegate()}; subclasses change the calls they need to.
 */
public abstract class DelegatingMap<K, V> implements Map<K, V> {

    protected DelegatingMap() {
    }

    public abstract Map<K, V> delegate();

    @Override
    public int size() {
        return delegate().size();
    }

    @Override
    public boolean isEmpty() {
        return delegate().isEmpty();
    }

    @Override
    public boolean containsKey(Object key) {
        return delegate().containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        return delegate().containsValue(value);
    }

    @Override
    public V get(Object key) {
        return delegate().get(key);
    }

    @Override
    public V put(K key, V value) {
        return delegate().put(key, value);
    }

    @Override
    public V remove(Object key) {
        return delegate().remove(key);
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        delegate().putAll(map);
    }

    @Override
    public void clear() {
        delegate().clear();
    }

    @Override
    public Set<K> keySet() {
        // The views come straight from the backing map, so removals through keySet, values or
        // entrySet bypass any remove or clear that a subclass overrides.
        return delegate().keySet();
    }

    @Override
    public Collection<V> values() {
        return delegate().values();
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return delegate().entrySet();
    }

    @Override
    public boolean equals(Object object) {
        // Identity is checked first; otherwise the backing map decides, so a wrapper equals any
        // map that holds the same entries.
        return object == this || delegate().equals(object);
    }

    @Override
    public int hashCode() {
        return delegate().hashCode();
    }

    @Override
    public String toString() {
        return delegate().toString();
    }
}
