/*
 * Stores one node's incoming neighbours as a set and its outgoing neighbours as a map to edge
 * values, and is built only through copyOf.
 */
package unnamed;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import java.util.Map;
import java.util.Set;

/**
 * The connections of a node of a directed value graph: the nodes with an edge to it, and the nodes it has an edge to
 * with the value of each of those edges.
 */
final class DirectedNodeConnections<N, V> implements NodeConnections<N, V> {

    private final Set<N> predecessors;
    private final Map<N, V> successorValues;

    private DirectedNodeConnections(Set<N> predecessors, Map<N, V> successorValues) {
        this.predecessors = predecessors;
        this.successorValues = successorValues;
    }

    static <N, V> DirectedNodeConnections<N, V> copyOf(Set<N> predecessors, Map<N, V> successorValues) {
        // Guava's immutable copies detach the object from the caller's collections and reject null
        // nodes or values.
        return new DirectedNodeConnections<>(ImmutableSet.copyOf(predecessors), ImmutableMap.copyOf(successorValues));
    }

    @Override
    public Set<N> adjacentNodes() {
        // This is a live union view: with predecessors {A, B} and successors {B, C} it yields {A,
        // B, C}, with B counted once.
        return Sets.union(predecessors, successorValues.keySet());
    }

    @Override
    public Set<N> predecessors() {
        return predecessors;
    }

    @Override
    public Set<N> successors() {
        return successorValues.keySet();
    }

    @Override
    public V value(N node) {
        return successorValues.get(node);
    }
}
