/*
 * Static helpers that pass each call unchanged to the given raw MultiMapping and return its
 * result, so callers can use entries, get, removeAll and replaceValues without generics.
 */
package unnamed;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Collection;

public final class MultimapExtensions {

    public static Collection entries(MultiMapping multimap) {
        return multimap.entries();
    }

    public static Collection get(MultiMapping multimap, Object key) {
        return multimap.get(key);
    }

    /**
     * The removed values are returned, but the annotation lets callers ignore them.
     */
    @CanIgnoreReturnValue
    public static Collection removeAll(MultiMapping multimap, Object key) {
        return multimap.removeAll(key);
    }

    @CanIgnoreReturnValue
    public static Collection replaceValues(MultiMapping multimap, Object key, Iterable values) {
        return multimap.replaceValues(key, values);
    }
}
