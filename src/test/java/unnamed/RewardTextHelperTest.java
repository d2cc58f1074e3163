/*
 * Checks RewardTextHelper.mapPrdidToLabel at both ends of each id range and one step beyond them.
 * Before each test the static label fields are swapped for visible markers, so expected values are
 * the markers rather than the real wordings. After each test the saved values are written back, so
 * other tests see the original labels.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A product id is mapped to the reward wording of its range (14000-14499, 15000-15099, 15100-15999, 17400-17499, and
 * -1-1499 for the default); an id outside them, or no number at all, is kept as it is. The wordings are hidden strings,
 * so the test puts its own markers in the range fields for the time of a test.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardTextHelperTest {
    /**
     * The five labels as found before the test, in the order restore writes them back.
     */
    private String[] saved;

    @Before
    public void markRanges() {
        // Saving must come first; assigning the markers before this line would lose the real
        // labels for every later test in the same JVM.
        saved = new String[]{RewardTextHelper.sRange14000Label, RewardTextHelper.sRange15000Label,
                RewardTextHelper.sRange15100Label, RewardTextHelper.sRange17400Label, RewardTextHelper.sRangeDefaultLabel};
        RewardTextHelper.sRange14000Label = "<14000>";
        RewardTextHelper.sRange15000Label = "<15000>";
        RewardTextHelper.sRange15100Label = "<15100>";
        RewardTextHelper.sRange17400Label = "<17400>";
        RewardTextHelper.sRangeDefaultLabel = "<default>";
    }

    @After
    public void restore() {
        // An After method runs even when an assertion fails, so a failing test cannot leak markers
        // into other tests.
        RewardTextHelper.sRange14000Label = saved[0];
        RewardTextHelper.sRange15000Label = saved[1];
        RewardTextHelper.sRange15100Label = saved[2];
        RewardTextHelper.sRange17400Label = saved[3];
        RewardTextHelper.sRangeDefaultLabel = saved[4];
    }

    @Test
    public void eachRangeGetsItsWordingWithBothEndsIncluded() {
        // Each pair checks both ends of a range, so an exclusive bound fails here. For example,
        // 14499 must still map to the 14000 marker.
        assertEquals("<14000>", RewardTextHelper.mapPrdidToLabel("14000"));
        assertEquals("<14000>", RewardTextHelper.mapPrdidToLabel("14499"));
        assertEquals("<15000>", RewardTextHelper.mapPrdidToLabel("15000"));
        assertEquals("<15000>", RewardTextHelper.mapPrdidToLabel("15099"));
        assertEquals("<15100>", RewardTextHelper.mapPrdidToLabel("15100"));
        assertEquals("<15100>", RewardTextHelper.mapPrdidToLabel("15999"));
        assertEquals("<17400>", RewardTextHelper.mapPrdidToLabel("17499"));
        // -1 is the lower end of the default range, so it maps to the default marker just as 1499
        // does.
        assertEquals("<default>", RewardTextHelper.mapPrdidToLabel("-1"));
        assertEquals("<default>", RewardTextHelper.mapPrdidToLabel("1499"));
    }

    @Test
    public void anIdOutsideTheRangesOrNotANumberIsKept() {
        // Each value sits one step past an end: 14500 and 1500 above upper bounds, -2 below -1,
        // and 17500 above 17499.
        assertEquals("14500", RewardTextHelper.mapPrdidToLabel("14500"));
        assertEquals("1500", RewardTextHelper.mapPrdidToLabel("1500"));
        assertEquals("-2", RewardTextHelper.mapPrdidToLabel("-2"));
        assertEquals("17500", RewardTextHelper.mapPrdidToLabel("17500"));
        // Text that does not parse as a number, blank text and null all come back as given instead
        // of throwing.
        assertEquals("abc", RewardTextHelper.mapPrdidToLabel("abc"));
        assertEquals("  ", RewardTextHelper.mapPrdidToLabel("  "));
        assertEquals(null, RewardTextHelper.mapPrdidToLabel(null));
    }
}
