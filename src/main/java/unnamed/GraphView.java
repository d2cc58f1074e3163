/*
 * Wraps the ValueGraph passed in at construction; it holds that reference and exposes no members
 * of its own.
 */
package unnamed;

/**
 * A view of a value graph as a plain graph: the same nodes and edges, without the edge values.
 *
 * @param <N> node type
 */
public class GraphView<N> {

    private final ValueGraph<N, ?> graph;

    public GraphView(ValueGraph<N, ?> graph) {
        this.graph = graph;
    }
}
