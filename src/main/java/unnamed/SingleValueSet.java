/*
 * A live set view holding at most one element, the value the backing map currently has under
 * `key`. Every call rereads the map, so later map changes show through without rebuilding. A
 * missing or null entry makes the set empty.
 */
package unnamed;

import com.google.common.base.Preconditions;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterators;
import com.google.common.collect.UnmodifiableIterator;

import java.util.AbstractSet;
import java.util.Map;

public final class SingleValueSet<E> extends AbstractSet<E> {

    private final Map<?, E> map;
    private final Object key;

    public SingleValueSet(Map<?, E> map, Object key) {
        // A null map or key fails right away with a `NullPointerException`.
        this.map = Preconditions.checkNotNull(map);
        this.key = Preconditions.checkNotNull(key);
    }

    private E currentValue() {
        return map.get(key);
    }

    @Override
    public UnmodifiableIterator<E> iterator() {
        E value = currentValue();
        return (value == null) ? ImmutableSet.<E>of().iterator() : Iterators.singletonIterator(value);
    }

    @Override
    public boolean contains(Object o) {
        E value = currentValue();
        // Compares with `value.equals`, so `contains(null)` is always false.
        return value != null && value.equals(o);
    }

    @Override
    public int size() {
        return (currentValue() == null) ? 0 : 1;
    }
}
