/*
 * Checks that copying a value graph gives a snapshot. A Guava value graph is wrapped in the
 * project's own ValueGraph interface, copied, then changed, and the copy must still show the old
 * nodes, neighbour sets, edge count and edge values. Directed and undirected graphs are checked
 * separately, since the copy must keep edge direction, and copying a copy returns it unchanged.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.ImmutableSet;
import com.google.common.graph.MutableValueGraph;
import com.google.common.graph.ValueGraphBuilder;

import org.junit.Test;

import java.util.Set;

/** An immutable copy of a value graph keeps its nodes, neighbours and edge values, directed or not, whatever the source does after. */
public class ImmutableGraphTest {

    /**
     * Forwards each method of the project's ValueGraph interface to the Guava graph, so the copy
     * sees the graph only through that interface. The Guava type is written fully qualified
     * because its simple name is the same.
     */
    private static <N, V> ValueGraph<N, V> source(com.google.common.graph.ValueGraph<N, V> g) {
        return new ValueGraph<N, V>() {
            @Override public Set<N> nodes() { return g.nodes(); }
            @Override public Set<?> edges() { return g.edges(); }
            @Override public boolean isDirected() { return g.isDirected(); }
            @Override public Set<N> adjacentNodes(N n) { return g.adjacentNodes(n); }
            @Override public Set<N> predecessors(N n) { return g.predecessors(n); }
            @Override public Set<N> successors(N n) { return g.successors(n); }
            @Override public V edgeValueOrDefault(N u, N v, V d) { return g.edgeValueOrDefault(u, v, d); }
        };
    }

    @Test
    public void aDirectedCopyKeepsItsEdgesAndValues() {
        MutableValueGraph<String, Integer> graph = ValueGraphBuilder.directed().build();
        graph.putEdgeValue("a", "b", 1);
        graph.putEdgeValue("b", "c", 2);
        graph.putEdgeValue("a", "c", 3);
        ImmutableGraph<String, Integer> copy = ImmutableGraph.copyOf(source(graph));
        // These changes come after the copy, and none of them may show in it.
        graph.putEdgeValue("a", "d", 4);
        graph.removeEdge("a", "b");

        assertTrue(copy.isDirected());
        assertEquals(ImmutableSet.of("a", "b", "c"), copy.nodes());
        assertEquals(ImmutableSet.of("b", "c"), copy.successors("a"));
        assertEquals(ImmutableSet.of("a", "b"), copy.predecessors("c"));
        assertEquals(ImmutableSet.of("a", "c"), copy.adjacentNodes("b"));
        assertEquals(Integer.valueOf(3), copy.edgeValueOrDefault("a", "c", 0));
        // In a directed copy the reverse of a to c has no edge, so the default 0 comes back.
        assertEquals(Integer.valueOf(0), copy.edgeValueOrDefault("c", "a", 0));
        assertEquals(3, copy.edges().size());
        // Copying something that is already an ImmutableGraph returns the same instance.
        assertSame(copy, ImmutableGraph.copyOf((ValueGraph<String, Integer>) copy));
    }

    @Test
    public void anUndirectedCopyIsTheSameFromBothEnds() {
        MutableValueGraph<String, Integer> graph = ValueGraphBuilder.undirected().build();
        graph.putEdgeValue("a", "b", 5);
        graph.addNode("lone");
        ImmutableGraph<String, Integer> copy = ImmutableGraph.copyOf(source(graph));

        assertFalse(copy.isDirected());
        assertEquals(ImmutableSet.of("a"), copy.successors("b"));
        assertEquals(ImmutableSet.of("b"), copy.predecessors("a"));
        assertEquals(Integer.valueOf(5), copy.edgeValueOrDefault("b", "a", 0));
        assertTrue(copy.adjacentNodes("lone").isEmpty());
        assertEquals(1, copy.edges().size());
    }
}
