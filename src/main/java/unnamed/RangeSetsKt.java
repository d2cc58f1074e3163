package unnamed;

import com.google.common.collect.Range;

public final class RangeSetsKt {
   public static void addAllRanges(RangeCollection rangeSet, Iterable ranges) {
      for (Range range : (Iterable<Range>) ranges) {
         rangeSet.add(range);
      }
   }

   public static void removeAllRanges(RangeCollection rangeSet, Iterable ranges) {
      for (Range range : (Iterable<Range>) ranges) {
         rangeSet.remove(range);
      }
   }

   public static boolean enclosesAll(RangeCollection rangeSet, Iterable ranges) {
      for (Range range : (Iterable<Range>) ranges) {
         if (!rangeSet.encloses(range)) {
            return false;
         }
      }
      return true;
   }
}
