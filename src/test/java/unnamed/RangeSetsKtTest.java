/*
 * Checks the range set helpers. Adding a list of ranges merges them as adding them one by one
 * would, removing a list cuts each one out, and enclosesAll holds only if every range is enclosed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.Range;
import com.google.common.collect.RangeSet;
import com.google.common.collect.TreeRangeSet;

import org.junit.Test;

import java.util.Arrays;

/** Ranges are added to and removed from a range set in bulk, and a set encloses a group only if it encloses each. */
public class RangeSetsKtTest {

    @Test
    public void addsAndRemovesRangesInBulk() {
        RangeSet<Integer> set = TreeRangeSet.create();
        RangeSetsKt.addAllRanges(set, Arrays.asList(Range.closed(1, 5), Range.closed(4, 8), Range.closed(20, 30)));
        // [1..5] and [4..8] overlap, so they merge into [1..8].
        assertEquals("[[1..8], [20..30]]", set.asRanges().toString());

        RangeSetsKt.removeAllRanges(set, Arrays.asList(Range.open(2, 4), Range.closed(25, 40)));
        // Removing the open (2..4) leaves its endpoints 2 and 4 in the set, while the closed
        // [25..40] cuts off 25 as well, so [20..25) remains.
        assertEquals("[[1..2], [4..8], [20..25)]", set.asRanges().toString());
    }

    @Test
    public void enclosesAGroupOnlyIfItEnclosesEachRange() {
        RangeSet<Integer> set = TreeRangeSet.create();
        RangeSetsKt.addAllRanges(set, Arrays.asList(Range.closed(0, 10), Range.closed(20, 30)));
        assertTrue(RangeSetsKt.enclosesAll(set, Arrays.asList(Range.closed(1, 2), Range.closed(20, 30))));
        // [9..21] crosses the gap between 10 and 20, so it is not enclosed.
        assertFalse(RangeSetsKt.enclosesAll(set, Arrays.asList(Range.closed(1, 2), Range.closed(9, 21))));
        // An empty list is enclosed trivially.
        assertTrue(RangeSetsKt.enclosesAll(set, Arrays.asList()));
    }
}
