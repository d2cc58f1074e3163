/*
 * Holds graph-builder settings: a directed flag fixed at construction, plus public mutable
 * self-loop, node-order and expected-node-count options with defaults.
 */
package unnamed;

import com.google.common.base.Optional;
import com.google.common.graph.ElementOrder;

/**
 * Base class for graph builders.
 */
public abstract class AbstractGraphBuilder<N> {
  public final boolean directed;
  public boolean allowsSelfLoops = false;
  public ElementOrder<N> nodeOrder = ElementOrder.insertion();
  public Optional<Integer> expectedNodeCount = Optional.absent();

  public AbstractGraphBuilder(boolean directed) {
    this.directed = directed;
  }
}
