/*
 * Static helper that exposes a BidirectionalMap's valueSet as a raw Collection.
 */
package unnamed;

import java.util.Collection;

public final class MapValuesBridge {

  public static Collection valuesOf(BidirectionalMap map) {
    return map.valueSet();
  }
}
