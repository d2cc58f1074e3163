/*
 * Static helper that returns the element set of a SortedMultisetView as a raw Set.
 */
package unnamed;

import java.util.Set;

public final class SetViews {
  public static Set getElementSet(SortedMultisetView multis) {
    return multis.elementSet();
  }
 }
