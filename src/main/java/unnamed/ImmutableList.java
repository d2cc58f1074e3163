/*
 * A read-only list over a private copy. AbstractList already throws UnsupportedOperationException
 * for add, set and remove, so only size and get are given here.
 */
package unnamed;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.RandomAccess;

/**
 * The unchangeable copy of a list that {@link WireCollections#immutableList} gives out.
 */
final class ImmutableList<T> extends AbstractList<T> implements RandomAccess {

    private final List<T> list;

    ImmutableList(List<T> list) {
        // The list is copied, so later changes to the caller's list do not show through.
        this.list = new ArrayList<>(list);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public T get(int index) {
        return list.get(index);
    }
}
