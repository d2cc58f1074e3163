/*
 * Adds the four atomic ConcurrentMap operations on top of DelegatingMap, forwarding each one to
 * the map returned by delegate(). Subclasses supply that map. Each call asks delegate() again, so
 * every operation has exactly the atomicity and null handling of that map.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.concurrent.ConcurrentMap;

@GwtCompatible
public abstract class ConcurrentDelegatingMap<K, V> extends DelegatingMap<K, V> implements ConcurrentMap<K, V> {

    /**
     * Narrowed to ConcurrentMap so that the atomic methods below can be called on the result.
     */
    @Override
    public abstract ConcurrentMap<K, V> delegate();

    @CanIgnoreReturnValue
    @Override
    public V putIfAbsent(K key, V value) {
        return delegate().putIfAbsent(key, value);
    }

    @CanIgnoreReturnValue
    @Override
    public boolean remove(Object key, Object value) {
        return delegate().remove(key, value);
    }

    @CanIgnoreReturnValue
    @Override
    public V replace(K key, V value) {
        return delegate().replace(key, value);
    }

    @CanIgnoreReturnValue
    @Override
    public boolean replace(K key, V oldValue, V newValue) {
        return delegate().replace(key, oldValue, newValue);
    }
}
