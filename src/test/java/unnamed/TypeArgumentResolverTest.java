/*
 * Uses two fixture classes: Nested, whose superclass and two interfaces carry nested parameterized
 * arguments, and Plain, whose only interface has none. The single-index overloads take one
 * argument index and descend through it. The list overloads take TypeArgSpec pairs of level and
 * index, one per nesting level, in order. The interface overloads first pick the interface by its
 * position in the implements clause, then resolve the same way, and passing a class or an instance
 * gives the same answers.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;

/** TypeArgumentResolver walks a class's generic superclass or interface down to a type argument, by one index at every level or one index per level. */
public class TypeArgumentResolverTest {

    /**
     * Two type parameters let index 1 reach Long and leave index 2 out of range.
     */
    static class Base<A, B> { }

    /**
     * The superclass arguments are Map<String, List<Integer>> at index 0 and Long at index 1. The
     * interfaces are Comparable<List<Double>> at position 0 and Callable<Map<Byte, Short>> at
     * position 1.
     */
    static class Nested extends Base<Map<String, List<Integer>>, Long> implements Comparable<List<Double>>, Callable<Map<Byte, Short>> {
        @Override public int compareTo(List<Double> o) { return 0; }
        @Override public Map<Byte, Short> call() { return null; }
    }

    static class Plain implements Runnable {
        @Override public void run() { }
    }

    /**
     * Pairs a nesting level with an argument index; the list overloads expect levels 0, 1, 2 and
     * so on, in that order.
     */
    private static TypeArgumentResolver.TypeArgSpec spec(int level, int index) {
        return new TypeArgumentResolver.TypeArgSpec(level, index);
    }

    @Test
    public void resolvesTheArgumentOfTheGenericSuperclass() {
        assertEquals(Long.class, TypeArgumentResolver.getTypeArgument(Nested.class, 1));
        // one fixed index goes down every level until a class: Map<String, ...> -> String
        assertEquals(String.class, TypeArgumentResolver.getTypeArgument(new Nested(), 0));
        // Index 2 is beyond Base's two arguments, so the result is null rather than an exception.
        assertNull(TypeArgumentResolver.getTypeArgument(Nested.class, 2));
        // Plain has no generic superclass, so there is nothing to resolve and the result is null.
        assertNull(TypeArgumentResolver.getTypeArgument(Plain.class, 0));
    }

    @Test
    public void followsOneIndexPerLevelAndStopsAtTheRawTypeAfterTheLast() {
        // Trace: level 0 index 0 is Map<String, List<Integer>>, level 1 index 1 is List<Integer>,
        // and level 2 index 0 is Integer.
        assertEquals(Integer.class, TypeArgumentResolver.getTypeArgument(Nested.class,
                Arrays.asList(spec(0, 0), spec(1, 1), spec(2, 0))));
        // the specs end at List<Integer>: its raw class is the answer
        assertEquals(List.class, TypeArgumentResolver.getTypeArgument(Nested.class,
                Arrays.asList(spec(0, 0), spec(1, 1))));
        assertNull(TypeArgumentResolver.getTypeArgument(Nested.class, Collections.emptyList()));
        // Jumping from level 0 to level 2 skips a level and is rejected with
        // IllegalArgumentException, while the out-of-range index above gave null.
        assertThrows(IllegalArgumentException.class, () -> TypeArgumentResolver.getTypeArgument(Nested.class,
                Arrays.asList(spec(0, 0), spec(2, 1))));
    }

    @Test
    public void resolvesTheArgumentOfTheChosenInterface() {
        // Interface 0 is Comparable<List<Double>>, and index 0 descends through List<Double> to
        // Double by the fixed-index rule.
        assertEquals(Double.class, TypeArgumentResolver.getInterfaceTypeArgument(Nested.class, 0, 0));
        // Comparable has a single argument, so index 1 yields null.
        assertNull(TypeArgumentResolver.getInterfaceTypeArgument(Nested.class, 0, 1));
        // Interface 1 is Callable<Map<Byte, Short>>: level 0 index 0 gives Map<Byte, Short>, and
        // level 1 index 1 gives Short.
        assertEquals(Short.class, TypeArgumentResolver.getInterfaceTypeArgument(new Nested(), 1,
                Arrays.asList(spec(0, 0), spec(1, 1))));
        // Nested implements only two interfaces, so position 2 yields null.
        assertNull(TypeArgumentResolver.getInterfaceTypeArgument(Nested.class, 2, 0));
        assertNull(TypeArgumentResolver.getInterfaceTypeArgument(Nested.class, 0, Collections.emptyList()));
    }
}
