package unnamed;

import com.google.common.base.Function;
import com.google.common.base.Preconditions;

import com.google.common.annotations.Beta;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.errorprone.annotations.Immutable;

/**
 * A {@link ValueGraph} whose elements and structural relationships will never change. Instances of
 * this class may be obtained with {@link #copyOf(ValueGraph)}.
 */
@Beta
@Immutable(containerOf = {"N", "V"})
public final class ImmutableGraph<N, V> extends DirectedGraph<N, V> {

  private ImmutableGraph(ValueGraph<N, V> graph) {
    super(
        ValueGraphBuilder.from(graph),
        buildAdjacencyMap(graph),
        graph.edges().size());
  }

  /** Returns an immutable copy of {@code graph}. */
  public static <N, V> ImmutableGraph<N, V> copyOf(ValueGraph<N, V> graph) {
    return (graph instanceof ImmutableGraph)
        ? (ImmutableGraph<N, V>) graph
        : new ImmutableGraph<>(graph);
  }

  /**
   * Simply returns its argument.
   *
   * @deprecated no need to use this
   */
  @Deprecated
  public static <N, V> ImmutableGraph<N, V> copyOf(ImmutableGraph<N, V> graph) {
    return Preconditions.checkNotNull(graph);
  }

  /** Builds the map from each node of {@code graph} to a copy of its connections. */
  private static <N, V> ImmutableMap<N, NodeConnections<N, V>> buildAdjacencyMap(
      ValueGraph<N, V> graph) {
    ImmutableMap.Builder<N, NodeConnections<N, V>> adjacencyMap = ImmutableMap.builder();
    for (N node : graph.nodes()) {
      adjacencyMap.put(node, createNodeConnections(graph, node));
    }
    return adjacencyMap.build();
  }

  private static <N, V> NodeConnections<N, V> createNodeConnections(
      ValueGraph<N, V> graph, N node) {
    // Maps each neighbouring node to the value of its edge with this node.
    Function<N, V> edgeValueFunction = new Function<N, V>() {
      @Override
      public V apply(N n) {
        return graph.edgeValueOrDefault(node, n, null);
      }
    };

    return graph.isDirected()
        ? DirectedNodeConnections.copyOf(
            graph.predecessors(node),
            Maps.asMap(
                graph.successors(node),
                edgeValueFunction))
        : NodeValueMap.copyOf(
            Maps.asMap(
                graph.adjacentNodes(node),
                edgeValueFunction));
  }

  @Override
  public GraphView<N> nodes2() {
    return new GraphView<N>(this);
  }
}
