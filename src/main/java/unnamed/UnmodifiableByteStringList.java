/*
 * Wraps a ByteStringList so callers can read it but not change it. get, size, getByteString and
 * asUnmodifiableList go straight to the wrapped list, so later changes made through that list show
 * through this view.
 */
package unnamed;

import java.util.AbstractList;
import java.util.List;
import java.util.RandomAccess;

/**
 * A read-only view of a {@link ByteStringList}: reads go to the list, changes are refused.
 */
public class UnmodifiableByteStringList extends AbstractList<String> implements RandomAccess, ByteStringList {
    private final ByteStringList list;

    public UnmodifiableByteStringList(ByteStringList list) {
        this.list = list;
    }

    @Override
    public String get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    /**
     * AbstractList already refuses add, set and remove by throwing UnsupportedOperationException;
     * this refuses the byte-string add in the same way.
     */
    @Override
    public void addByteString(ByteString element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ByteString getByteString(int index) {
        return list.getByteString(index);
    }

    @Override
    public List<?> asUnmodifiableList() {
        return list.asUnmodifiableList();
    }

    /**
     * Returns itself, because wrapping a read-only view again would add nothing.
     */
    @Override
    public ByteStringList getUnmodifiableView() {
        return this;
    }
}
