/*
 * Builder that takes only the directedness of an existing ValueGraph through from. The graph's
 * nodes, edges and values are not carried over.
 */
package unnamed;

/**
 * The builder of a {@link ValueGraph}; {@link #from(ValueGraph)} takes the properties of an existing graph.
 */
public final class ValueGraphBuilder<N, V> extends AbstractGraphBuilder<N> {

    private ValueGraphBuilder(boolean directed) {
        super(directed);
    }

    /** A builder for graphs that are directed when the given graph is. */
    public static <N, V> ValueGraphBuilder<N, V> from(ValueGraph<N, V> graph) {
        return new ValueGraphBuilder<>(graph.isDirected());
    }
}
