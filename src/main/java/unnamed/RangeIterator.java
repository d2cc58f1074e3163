package unnamed;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

public final class RangeIterator extends IntIterator {
    private final int last;
    private int next;
    private final int step;
    private boolean hasMore;

    public RangeIterator(int i, int i2, int i3) {
        this.step = i3;
        this.last = i2;
        boolean r1 = true;
        if (i3 > 0 ? i > i2 : i < i2) {
            r1 = false;
        }
        this.hasMore = r1;
        this.next = r1 ? i : i2;
    }

    @Override
    public final int nextInt() {
        int i = this.next;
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
