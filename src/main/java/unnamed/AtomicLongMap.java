/*
 * The put's merge step ignores the old value: putting 7 over 3 yields 7, as it does over any other
 * value.
 */
package unnamed;

/**
 * The part of the atomic long map that its put runs on the entry's old value: the new value replaces it.
 */
public final class AtomicLongMap {

    private AtomicLongMap() {
    }

    /** The value the entry takes when {@code newValue} is put over {@code oldValue}. */
    public static long valueAfterPut(long newValue, long oldValue) {
        return newValue;
    }
}
