/*
 * Implements Collection by calling delegate() afresh in every method, so a subclass can return a
 * live or newly built view each time. It can also override single methods, as
 * FilteredMultimapBase.EntrySetBase does for remove.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

/**
 * A collection that hands every call to the collection given by {@link #delegate()}; subclasses change the calls
 * they need to, and may build them on the {@code standard} methods.
 */
public abstract class ForwardingCollection<E> implements Collection<E> {

    protected ForwardingCollection() {
    }

    /**
     * This is called once per operation and not cached, so what it returns must stay consistent
     * for the duration of a single call.
     */
    public abstract Collection<E> delegate();

    @Override
    public Iterator<E> iterator() {
        return delegate().iterator();
    }

    @Override
    public int size() {
        return delegate().size();
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        // Bulk calls go straight to the delegate and do not pass through this class's own add or
        // remove, so an override of remove is bypassed here.
        return delegate().removeAll(collection);
    }

    @Override
    public boolean isEmpty() {
        return delegate().isEmpty();
    }

    @Override
    public boolean contains(Object object) {
        return delegate().contains(object);
    }

    @Override
    public boolean add(E element) {
        return delegate().add(element);
    }

    @Override
    public boolean remove(Object object) {
        return delegate().remove(object);
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        return delegate().containsAll(collection);
    }

    @Override
    public boolean addAll(Collection<? extends E> collection) {
        return delegate().addAll(collection);
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        return delegate().retainAll(collection);
    }

    @Override
    public void clear() {
        delegate().clear();
    }

    @Override
    public Object[] toArray() {
        return delegate().toArray();
    }

    @Override
    public <T> T[] toArray(T[] array) {
        return delegate().toArray(array);
    }

    /**
     * equals and hashCode are not forwarded, so two forwarding collections are equal only when
     * they are the same object.
     */
    @Override
    public String toString() {
        return delegate().toString();
    }

    /**
     * Removes every element of the collection through this collection's iterator.
     */
    public boolean standardRemoveAll(Collection<?> collection) {
        // Works through this collection's iterator, so it honours an overridden iterator. The
        // iterator must support remove, or the first match throws UnsupportedOperationException.
        boolean modified = false;
        for (Iterator<E> it = iterator(); it.hasNext(); ) {
            // Membership is tested with the argument's contains, so its equality rules decide
            // which elements go. An element present several times is removed each time it appears.
            if (collection.contains(it.next())) {
                it.remove();
                modified = true;
            }
        }
        return modified;
    }
}
