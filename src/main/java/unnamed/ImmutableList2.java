/*
 * Implements an immutable singly linked list in which each node holds a head element, a tail list
 * and a cached size. All chains end in one shared EMPTY node whose count is 0 and whose head and
 * tail are null. prepend shares the existing list as its tail. removeAt and remove2 copy only the
 * nodes in front of the removed one. Iteration walks the tail links until it reaches a node of
 * size 0.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ImmutableList2<E> implements Iterable<E> {
    private static final ImmutableList2<Object> EMPTY = new ImmutableList2<>();
    private final int count;
    public final E head;
    public final ImmutableList2<E> tail;

    public static class ImmutableListIterator<E> implements Iterator<E> {
        private ImmutableList2<E> node;

        public ImmutableListIterator(ImmutableList2<E> node) {
            this.node = node;
        }

        @Override // java.util.Iterator
        public boolean hasNext() {
            // The end is detected by size rather than a null check, since the last real node's
            // tail is the EMPTY node.
            return ImmutableList2.sizeOf(this.node) > 0;
        }

        @Override // java.util.Iterator
        public E next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            ImmutableList2<E> node = this.node;
            E e = node.head;
            this.node = node.tail;
            return e;
        }

        @Override // java.util.Iterator
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }

    private ImmutableList2() {
        this.count = 0;
        this.head = null;
        this.tail = null;
    }

    private ImmutableList2(E e, ImmutableList2<E> tail) {
        this.head = e;
        this.tail = tail;
        // Each node caches its length, so size() is constant time; for example, prepending to a
        // two-element list gives count 3.
        this.count = tail.count + 1;
    }

    public static <E> ImmutableList2<E> empty() {
        // The unchecked cast is sound because EMPTY holds no elements of any type.
        return (ImmutableList2<E>) EMPTY;
    }

    private Iterator<E> iteratorFrom(int index) {
        return new ImmutableListIterator<>(nodeAt(index));
    }

    private ImmutableList2<E> remove2(Object obj) {
        if (this.count == 0) {
            return this;
        }
        if (this.head.equals(obj)) {
            return this.tail;
        }
        ImmutableList2<E> newTail = this.tail.remove2(obj);
        // Returning this when the tail is unchanged keeps identity, so a miss allocates nothing
        // and callers can detect it with ==.
        return newTail == this.tail ? this : new ImmutableList2<>(this.head, newTail);
    }

    private ImmutableList2<E> nodeAt(int index) {
        // index == count is accepted and yields the EMPTY node; get relies on that case to produce
        // its own message.
        if (index < 0 || index > this.count) {
            throw new IndexOutOfBoundsException();
        }
        if (index == 0) {
            return this;
        }
        return this.tail.nodeAt(index - 1);
    }

    public int size() {
        return this.count;
    }

    public ImmutableList2<E> removeAt(int index) {
        get(index);
        return index == 0 ? this.tail : new ImmutableList2<>(this.head, this.tail.removeAt(index - 1));
    }

    public ImmutableList2<E> prepend(E e) {
        return new ImmutableList2<>(e, this);
    }

    public E get(int index) {
        if (index < 0 || index > this.count) {
            throw new IndexOutOfBoundsException();
        }
        try {
            return iteratorFrom(index).next();
        } catch (NoSuchElementException unused) {
            StringBuilder sb = new StringBuilder();
            sb.append("Index: ");
            sb.append(index);
            throw new IndexOutOfBoundsException(sb.toString());
        }
    }

    @Override // java.lang.Iterable
    public Iterator<E> iterator() {
        return iteratorFrom(0);
    }

    public static int sizeOf(ImmutableList2 list) {
        return list.count;
    }
}
