/*
 * One node's side of a value graph: its neighbours split by edge direction, and the value of the
 * edge to any neighbour.
 */
package unnamed;

import java.util.Set;

/**
 * The connections of one node of a value graph: its neighbours and the value of the edge to each.
 *
 * @param <N> node type
 * @param <V> edge value type
 */
public interface NodeConnections<N, V> {

    Set<N> adjacentNodes();

    Set<N> predecessors();

    Set<N> successors();

    /** The value of the edge to {@code node}, or null when there is none. */
    V value(N node);
}
