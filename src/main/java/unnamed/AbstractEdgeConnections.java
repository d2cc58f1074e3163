/*
 * One node's side of a directed graph, kept as two edge-to-node maps: one for incoming edges and
 * one for outgoing edges. Subclasses build the node and edge views over these maps and the stored
 * count.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

/**
 * The connections of one node of a directed graph with edges: a map from each incoming edge to its source node and
 * a map from each outgoing edge to its target node, with the number of self-loops at the node.
 *
 * @param <N> node type
 * @param <E> edge type
 */
public abstract class AbstractEdgeConnections<N, E> {

    protected final Map<E, N> sourceEdgeMap;
    protected final Map<E, N> targetEdgeMap;
    protected int minimalIndegree;

    protected AbstractEdgeConnections(Map<E, N> sourceEdgeMap, Map<E, N> targetEdgeMap, int minimalIndegree) {
        // Both maps are stored as given, without copying, so the subclass owns and shares them.
        this.sourceEdgeMap = sourceEdgeMap;
        this.targetEdgeMap = targetEdgeMap;
        this.minimalIndegree = minimalIndegree;
    }

    public abstract Set<N> getSourceNodes();

    public abstract Set<N> getTargetNodes();

    public abstract Set<E> edgesOf(N node);
}
