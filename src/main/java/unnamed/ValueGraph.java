/*
 * Read-only contract of a graph whose edges carry values. It gives the node set, the edges as
 * pairs, whether the graph is directed, neighbour queries and an edge-value lookup that falls back
 * to a default.
 */
package unnamed;

import java.util.Set;

/**
 * A graph whose edges each carry a value: its nodes and edges, each node's neighbours, and the value of an edge.
 */
public interface ValueGraph<N, V> {

    Set<N> nodes();

    /** The edges, each as the pair of its end nodes. */
    Set<? extends Object> edges();

    boolean isDirected();

    Set<N> adjacentNodes(N node);

    Set<N> predecessors(N node);

    Set<N> successors(N node);

    /** The value of the edge from {@code nodeU} to {@code nodeV}, or {@code defaultValue} when there is none. */
    V edgeValueOrDefault(N nodeU, N nodeV, V defaultValue);
}
