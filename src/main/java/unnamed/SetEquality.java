/*
 * Static helpers that give a custom Set the behaviour java.util.Set requires, worked out only
 * through the set's own size, iteration, contains and remove.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

/**
 * The {@link Set} contract's equality, hash code and bulk removal, for sets that build them on their elements
 * ({@link ForwardingSet}, {@link FilteredSetMultimap}).
 */
public final class SetEquality {

    private SetEquality() {
    }

    /** Whether the object is a set of the same elements as the set. */
    public static boolean equalsImpl(Set<?> set, Object object) {
        if (set == object) {
            return true;
        }
        if (object instanceof Set) {
            Set<?> other = (Set<?>) object;
            try {
                // Equal sizes plus containsAll mean the same elements: {1,2} against {1,2,3} fails
                // on size alone.
                return set.size() == other.size() && set.containsAll(other);
            } catch (NullPointerException | ClassCastException ignored) {
                return false;
            }
        }
        return false;
    }

    /** The sum of the hash codes of the set's elements (0 for null). */
    public static int hashCodeImpl(Set<?> set) {
        int hashCode = 0;
        for (Object o : set) {
            // Summing does not depend on order, so equal sets hash alike whatever their iteration
            // order; int overflow simply wraps.
            hashCode += o != null ? o.hashCode() : 0;
            hashCode = ~~hashCode;
        }
        return hashCode;
    }

    /** Removes from the set every element of the collection; whether the set changed. */
    public static boolean removeAllImpl(Set<?> set, Collection<?> collection) {
        // When the collection is a larger Set, walk this set and ask the collection instead: a
        // 3-element set against a 10-element set costs 3 lookups rather than 10 removals. Other
        // collections always take the loop below.
        if (collection instanceof Set && collection.size() > set.size()) {
            boolean changed = false;
            for (Iterator<?> it = set.iterator(); it.hasNext(); ) {
                if (collection.contains(it.next())) {
                    it.remove();
                    changed = true;
                }
            }
            return changed;
        }
        boolean changed = false;
        for (Object o : collection) {
            // Once any removal succeeds, changed stays true; duplicates in the collection just
            // remove nothing again.
            changed |= set.remove(o);
        }
        return changed;
    }
}
