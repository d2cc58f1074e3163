/*
 * Int iterator over a progression that starts at first and advances by step toward last, ending
 * when next equals last.
 */
package unnamed;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

public final class RangeIterator extends IntIterator {
    private final int last;
    private int next;
    private final int step;
    private boolean hasMore;

    public RangeIterator(int first, int last, int step) {
        this.step = step;
        this.last = last;
        boolean notEmpty = true;
        // Empty when step is positive and first is greater than last, or when step is not positive
        // and first is less than last; for example, (5, 1, 1) is empty.
        if (step > 0 ? first > last : first < last) {
            notEmpty = false;
        }
        this.hasMore = notEmpty;
        // An empty range sets next to last with hasMore false, so the first nextInt throws.
        this.next = notEmpty ? first : last;
    }

    @Override
    public final int nextInt() {
        int i = this.next;
        // Last is returned once and then hasMore drops; for example, (1, 5, 2) yields 1, 3 and 5,
        // and a fourth call throws NoSuchElementException.
        if (i == this.last) {
            if (this.hasMore) {
                this.hasMore = false;
            } else {
                throw new NoSuchElementException();
            }
        } else {
            this.next += this.step;
        }
        return i;
    }

    @Override
    public final boolean hasNext() {
        return this.hasMore;
    }
}
