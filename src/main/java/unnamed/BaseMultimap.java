package unnamed;

/**
 * A multimap that can be seen as its source multimap.
 */
public interface BaseMultimap<K, V> {

    /** The multimap this one is a view of. */
    Object asMultimap();
}
