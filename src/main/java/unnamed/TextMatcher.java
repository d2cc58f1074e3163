/*
 * Abstract GWT-compatible contract with size, capacity, emptiness and fullness queries, an int
 * match test and a string replace.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;

@GwtCompatible
public abstract class TextMatcher {
    public abstract int size();

    public abstract boolean isEmpty();

    public abstract boolean matches(int i);

    public abstract boolean isFull();

    public abstract int capacity();

    public abstract String replace(String value);
}
