/*
 * Answers value-graph queries from a map that links each node to its NodeConnections, which hold
 * its neighbours and outgoing edge values. Neighbour queries go through connections, which rejects
 * an unknown node. Edge values come from the source node's connections, and edges are rebuilt on
 * each call from every node's successors.
 */
package unnamed;

import com.google.common.graph.EndpointPair;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * A value graph kept as the connections of each of its nodes (directed or not, as its builder says).
 */
public class DirectedGraph<N, V> implements ValueGraph<N, V> {

    private final boolean directed;
    protected final Map<N, NodeConnections<N, V>> nodeConnections;
    protected long edgeCount;

    public DirectedGraph(AbstractGraphBuilder<? super N> builder, Map<N, NodeConnections<N, V>> nodeConnections,
                         long edgeCount) {
        this.directed = builder.directed;
        this.nodeConnections = nodeConnections;
        this.edgeCount = edgeCount;
    }

    @Override
    public Set<N> nodes() {
        // This is a live read-only view, so later changes to the map's keys show through it.
        return Collections.unmodifiableSet(nodeConnections.keySet());
    }

    /** The edges, each as the pair of its end nodes (ordered in a directed graph). */
    @Override
    public Set<EndpointPair<N>> edges() {
        // Rebuilt on every call, in the map's iteration order. In an undirected graph a neighbour
        // listed from both ends yields unordered pairs that compare equal, so an edge between A
        // and B is kept once.
        Set<EndpointPair<N>> edges = new LinkedHashSet<>();
        for (Map.Entry<N, NodeConnections<N, V>> entry : nodeConnections.entrySet()) {
            for (N successor : entry.getValue().successors()) {
                edges.add(directed
                        ? EndpointPair.ordered(entry.getKey(), successor)
                        : EndpointPair.unordered(entry.getKey(), successor));
            }
        }
        return edges;
    }

    @Override
    public boolean isDirected() {
        return directed;
    }

    @Override
    public Set<N> adjacentNodes(N node) {
        return connections(node).adjacentNodes();
    }

    @Override
    public Set<N> predecessors(N node) {
        return connections(node).predecessors();
    }

    @Override
    public Set<N> successors(N node) {
        return connections(node).successors();
    }

    @Override
    public V edgeValueOrDefault(N nodeU, N nodeV, V defaultValue) {
        NodeConnections<N, V> connections = nodeConnections.get(nodeU);
        // An unknown first node or a missing edge gives defaultValue instead of an exception,
        // unlike the neighbour queries; a stored null value also gives the default.
        V value = connections == null ? null : connections.value(nodeV);
        return value == null ? defaultValue : value;
    }

    /** The graph's nodes and edges without the edge values. */
    public GraphView<N> nodes2() {
        return new GraphView<N>(this);
    }

    private NodeConnections<N, V> connections(N node) {
        NodeConnections<N, V> connections = nodeConnections.get(node);
        if (connections == null) {
            throw new IllegalArgumentException("Node " + node + " is not an element of this graph.");
        }
        return connections;
    }
}
