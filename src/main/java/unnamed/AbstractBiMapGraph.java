/*
 * One node's side of an undirected graph: each edge at the node maps to the node at its other end,
 * in a map supplied by the subclass. The add and remove calls keep one entry per edge and fail
 * loudly on a duplicate add or a missing remove. The incoming variants forward to the outgoing
 * ones unless silent is set.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.util.Map;
import java.util.Set;

/**
 * The connections of one node of an undirected graph with edges: a map from each edge at the node to the node at
 * its other end. Subclasses say which nodes are connected and which edges lead to a node.
 *
 * @param <N> node type
 * @param <E> edge type
 */
public abstract class AbstractBiMapGraph<N, E> {

    /**
     * Used as given, not copied, so the subclass that passes it in shares it.
     */
    protected final Map<E, N> edgeNodeMap;

    protected AbstractBiMapGraph(Map<E, N> edgeNodeMap) {
        // A null map is rejected with NullPointerException at construction.
        this.edgeNodeMap = Preconditions.checkNotNull(edgeNodeMap);
    }

    public abstract Set<N> connectedNodes();

    public abstract Set<E> edgesTo(N node);

    /** Removes an incoming edge; an undirected edge is the same as the outgoing one, unless it is a self-loop. */
    public N removeIncomingEdge(E edge, boolean silent) {
        // With silent false the edge is removed and its node returned; with silent true nothing
        // changes and null comes back.
        if (!silent) {
            return removeOutgoingEdge(edge);
        }
        return null;
    }

    /** Adds an incoming edge; an undirected edge is the same as the outgoing one, unless it is a self-loop. */
    public void addIncomingEdge(E edge, N node, boolean silent) {
        // With silent true the call leaves the map unchanged.
        if (!silent) {
            addOutgoingEdge(edge, node);
        }
    }

    public void addOutgoingEdge(E edge, N node) {
        N previous = edgeNodeMap.put(edge, node);
        // Throws IllegalStateException when the edge already had a node; for example, adding edge
        // e1 twice fails on the second call.
        Preconditions.checkState(previous == null);
    }

    public N removeOutgoingEdge(E edge) {
        N previous = edgeNodeMap.remove(edge);
        // Throws NullPointerException when the edge was not in the map, so removing an edge twice
        // fails on the second call.
        return Preconditions.checkNotNull(previous);
    }
}
