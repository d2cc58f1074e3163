/*
 * Applies transform lazily, one element per next. hasNext and remove delegate straight to the
 * backing iterator, so remove deletes the source element behind the last transformed value.
 */
package unnamed;

import java.util.Iterator;

/**
 * An iterator over another iterator's elements, each turned into a new value by {@link #transform}.
 */
public abstract class TransformingIterator<F, T> implements Iterator<T> {
    private final Iterator<? extends F> backingIterator;

    public TransformingIterator(Iterator<? extends F> backingIterator) {
        if (backingIterator == null) {
            throw new NullPointerException();
        }
        this.backingIterator = backingIterator;
    }

    public abstract T transform(F from);

    @Override
    public final boolean hasNext() {
        return backingIterator.hasNext();
    }

    @Override
    public final T next() {
        // Each call transforms the next source element afresh, and the result is not stored.
        return transform(backingIterator.next());
    }

    @Override
    public final void remove() {
        backingIterator.remove();
    }
}
