/*
 * Immutable wrapper over IntMap. put and remove return a wrapper holding the resulting map, and
 * they reuse this wrapper when IntMap hands back the same instance, so unchanged updates allocate
 * nothing.
 */
package unnamed;

public final class ImmutableIntMap<V> {

    /**
     * One shared empty instance, cast by empty() to any value type.
     */
    private static final ImmutableIntMap<Object> EMPTY = new ImmutableIntMap<>(IntMap.EMPTY);

    @SuppressWarnings("unchecked")
    public static <V> ImmutableIntMap<V> empty() {
        return (ImmutableIntMap<V>) EMPTY;
    }

    private final IntMap<V> map;

    private ImmutableIntMap(IntMap<V> map) {
        this.map = map;
    }

    /**
     * Compares by identity: an IntMap result identical to the current map returns this wrapper.
     */
    private ImmutableIntMap<V> withMap(IntMap<V> map) {
        if (map == this.map) {
            return this;
        }
        return new ImmutableIntMap<>(map);
    }

    public V get(int key) {
        return map.get(key);
    }

    public ImmutableIntMap<V> remove(int key) {
        return withMap(map.remove(key));
    }

    public ImmutableIntMap<V> put(int key, V value) {
        return withMap(map.put(key, value));
    }
}
