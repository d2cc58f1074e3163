/*
 * Wraps a list that must not be changed and puts off copying it: reads go to mutableList, and the
 * first set, add or remove replaces it with an ArrayList copy, after which every read and write
 * uses the copy.
 */
package unnamed;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.RandomAccess;

/**
 * A list that reads through to an unchangeable list and copies it on the first change ({@link
 * WireCollections#newMutableList}, {@link WireCollections#copyList}); {@link #mutableList} is the list that holds
 * the elements now.
 */
final class MutableOnWriteList<T> extends AbstractList<T> implements RandomAccess {

    private final List<T> immutableList;
    List<T> mutableList;

    MutableOnWriteList(List<T> immutableList) {
        this.immutableList = immutableList;
        // Both fields start as the same list; that shared reference is what marks the list as not
        // yet copied.
        this.mutableList = immutableList;
    }

    @Override
    public T get(int index) {
        return mutableList.get(index);
    }

    @Override
    public int size() {
        return mutableList.size();
    }

    @Override
    public T set(int index, T element) {
        copyOnWrite();
        return mutableList.set(index, element);
    }

    @Override
    public void add(int index, T element) {
        copyOnWrite();
        mutableList.add(index, element);
    }

    @Override
    public T remove(int index) {
        copyOnWrite();
        return mutableList.remove(index);
    }

    private void copyOnWrite() {
        // Compared by identity, so the copy is made only once; AbstractList's add(E) and clear()
        // go through add(int, E) and remove(int), so they trigger the copy too.
        if (mutableList == immutableList) {
            mutableList = new ArrayList<>(immutableList);
        }
    }
}
