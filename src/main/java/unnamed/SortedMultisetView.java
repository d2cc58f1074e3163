package unnamed;

import com.google.common.annotations.GwtIncompatible;

import java.util.SortedSet;

/**
 * A multiset whose element set is sorted.
 *
 * @param <E> the type of elements in the set
 */
@GwtIncompatible
public interface SortedMultisetView<E> extends ValueCounts<E> {

    @Override
    public SortedSet<E> elementSet();
}
