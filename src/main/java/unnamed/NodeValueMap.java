/*
 * Holds an undirected node's neighbours in an immutable map to edge values; predecessors and
 * successors both return the same read-only neighbour set, and value looks up the edge value.
 */
package unnamed;

import com.google.common.collect.ImmutableMap;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * The connections of a node of an undirected value graph: each neighbour with the value of the edge to it
 * (every neighbour is both a predecessor and a successor).
 */
final class NodeValueMap<N, V> implements NodeConnections<N, V> {

    private final Map<N, V> adjacentNodeValues;

    private NodeValueMap(Map<N, V> adjacentNodeValues) {
        this.adjacentNodeValues = adjacentNodeValues;
    }

    static <N, V> NodeValueMap<N, V> copyOf(Map<N, V> adjacentNodeValues) {
        // ImmutableMap.copyOf detaches the map from the caller's, so later changes there don't
        // show here; it also rejects null keys and null values.
        return new NodeValueMap<>(ImmutableMap.copyOf(adjacentNodeValues));
    }

    @Override
    public Set<N> adjacentNodes() {
        return Collections.unmodifiableSet(adjacentNodeValues.keySet());
    }

    @Override
    public Set<N> predecessors() {
        return adjacentNodes();
    }

    @Override
    public Set<N> successors() {
        return adjacentNodes();
    }

    @Override
    public V value(N node) {
        // Gives null for a node that is not a neighbour.
        return adjacentNodeValues.get(node);
    }
}
