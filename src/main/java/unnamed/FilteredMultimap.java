package unnamed;

import com.google.common.collect.Multimap;

/**
 * A view of a multimap that holds only some of its entries.
 */
public interface FilteredMultimap<K, V> extends Multimap<K, V> {

    /** The multimap this is a view of. */
    Multimap<K, V> getUnfilteredMultimap();
}
