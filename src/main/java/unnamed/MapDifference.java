/*
 * Describes how two maps differ: whether they are equal, the entries found only in the left or
 * only in the right map, the entries they share, and, for each key whose values differ, both
 * values as a ValueDifference.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;

import java.util.Map;

/**
 * 两个映射之间的区别
 */
@GwtCompatible
public interface MapDifference<K, V> {
    boolean areEqual();

    Map<K, V> entriesOnlyOnLeft();

    Map<K, V> entriesOnlyOnRight();

    Map<K, V> entriesInCommon();

    Map<K, ValueDifference<V>> entriesDiffering();

    /**
     * 同一个键在两个映射中的两个值
     */
    interface ValueDifference<V> {
        V leftValue();

        V rightValue();

        @Override
        boolean equals(Object object);

        @Override
        int hashCode();
    }

    @Override
    boolean equals(Object object);

    @Override
    int hashCode();
}
