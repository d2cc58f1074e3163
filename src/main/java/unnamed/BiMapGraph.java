/*
 * Holds edge-to-node links in two bidirectional maps, one from each edge to its source node and
 * one to its target node, plus a minimal indegree passed to AbstractEdgeConnections. createEmpty
 * uses mutable HashBiMaps, while of copies the inputs into immutable ones.
 */
package unnamed;

import com.google.common.collect.HashBiMap;
import com.google.common.collect.ImmutableBiMap;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public final class BiMapGraph<N, E> extends AbstractEdgeConnections<N, E> {

  public BiMapGraph(Map<E, N> edgeToSource, Map<E, N> edgeToTarget, int minimalIndegree) {
    super(edgeToSource, edgeToTarget, minimalIndegree);
  }

  public static <N, E> BiMapGraph<N, E> createEmpty() {
    return new BiMapGraph<N, E>(
        HashBiMap.<E, N>create(2),
        HashBiMap.<E, N>create(2),
        /* minimalIndegree */ 0);
  }

  public static <N, E> BiMapGraph<N, E> of(
      Map<E, N> edgeToSource,
      Map<E, N> edgeToTarget,
      int minimalIndegree) {
    // ImmutableBiMap.copyOf rejects input where two edges share the same node, since bimap values
    // must be unique.
    return new BiMapGraph<N, E>(
        ImmutableBiMap.copyOf(edgeToSource),
        ImmutableBiMap.copyOf(edgeToTarget),
        minimalIndegree);
  }


  @Override
  public Set<N> getSourceNodes() {
    return Collections.unmodifiableSet(((BidirectionalMap) sourceEdgeMap).valueSet());
  }

  @Override
  public Set<N> getTargetNodes() {
    return Collections.unmodifiableSet(((BidirectionalMap) targetEdgeMap).valueSet());
  }

  @Override
  public Set<E> edgesOf(N node) {
    // In a bimap a node maps back to at most one edge, so the inverse lookup yields that edge or
    // nothing.
    return new SingleValueSet<>(((BidirectionalMap) sourceEdgeMap).inverse(), node);
  }


}
