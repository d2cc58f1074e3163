/*
 * Declares the mutating operations of a graph whose edges carry values of type V, on top of the
 * read operations of BaseValueGraph.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

@Beta
public interface EditableValueGraph<N, V> extends BaseValueGraph<N, V> {
  @CanIgnoreReturnValue
  boolean addNode(N node);

  @CanIgnoreReturnValue
  boolean removeNode(N node);

  @CanIgnoreReturnValue
  V removeEdge(N nodeU, N nodeV);

  @CanIgnoreReturnValue
  V putEdgeValue(N nodeU, N nodeV, V value);
}
