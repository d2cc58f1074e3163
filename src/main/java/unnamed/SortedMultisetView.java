package unnamed;

import com.google.common.annotations.GwtIncompatible;

import com.google.common.collect.Multiset;

import java.util.SortedSet;

/**
 * A multiset whose element set is sorted.
 *
 * @param <E> the type of elements in the set
 */
@GwtIncompatible
public interface SortedMultisetView<E> extends Multiset<E> {

    @Override
    public SortedSet<E> elementSet();
}
