/*
 * Bulk helpers that apply Guava RangeSet add, remove and encloses to each range of an iterable, in
 * iteration order.
 */
package unnamed;

import com.google.common.collect.Range;
import com.google.common.collect.RangeSet;

public final class RangeSetsKt {
   public static void addAllRanges(RangeSet rangeSet, Iterable ranges) {
      for (Range range : (Iterable<Range>) ranges) {
         rangeSet.add(range);
      }
   }

   public static void removeAllRanges(RangeSet rangeSet, Iterable ranges) {
      for (Range range : (Iterable<Range>) ranges) {
         rangeSet.remove(range);
      }
   }

   /**
    * An empty iterable yields true; the loop stops at the first range the set does not enclose.
    */
   public static boolean enclosesAll(RangeSet rangeSet, Iterable ranges) {
      for (Range range : (Iterable<Range>) ranges) {
         if (!rangeSet.encloses(range)) {
            return false;
         }
      }
      return true;
   }
}
