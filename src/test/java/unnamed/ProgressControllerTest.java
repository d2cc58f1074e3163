/*
 * Sets ProgressController's static remaining, total and list limit, builds step arrays, and reads
 * back by index the durations stored beside them. Every test shares that static state, so teardown
 * zeroes it. The countdown test also relies on real time, sleeping while the controller's own
 * timing runs.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The progress countdown splits what remains into random pairs of steps that add up to equal shares, each with a
 * matching duration, and an odd count ends on one whole share; a countdown that ran out lets the next one run.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgressControllerTest {

    @After
    public void reset() {
        ProgressController.setRemaining(0);
        ProgressController.setTotal(0);
        ProgressController.setListLimit(0);
    }

    @Test
    public void anEvenCountSplitsTheRemainderIntoPairsOfEqualShares() {
        ProgressController.setRemaining(100);
        ProgressController.setListLimit(10);
        float[] steps = ProgressController.buildSegments(4);
        // Four steps plus a trailing 0: 100 is split into 4 shares of 25, and each share is split
        // across a pair of steps.
        assertEquals(5, steps.length);
        assertEquals(25, steps[0] + steps[1], 1e-4);
        assertEquals(25, steps[2] + steps[3], 1e-4);
        assertEquals(0, steps[4], 0);
        // With a share of 25, the first step of a pair lies between 2.5 and 15, that is 10% to 60%
        // of the share, and the second step takes the rest.
        assertTrue(steps[0] >= 2.5f && steps[0] < 15f);

        // each pair of durations shares one step time of 1000..1750 ms
        int pairTime = ProgressController.getSegmentValue(0) + ProgressController.getSegmentValue(1);
        assertTrue(String.valueOf(pairTime), pairTime >= 999 && pairTime <= 1750);
        // The trailing entry's duration is 500 ms.
        assertEquals(500, ProgressController.getSegmentValue(4));
    }

    @Test
    public void anOddCountEndsOnAWholeShareWithAWholeStepTime() {
        ProgressController.setRemaining(90);
        ProgressController.setListLimit(10);
        float[] steps = ProgressController.buildSegments(3);
        assertEquals(30, steps[0] + steps[1], 1e-4);
        // 90 over 3 gives shares of 30; the third share is taken whole instead of being split.
        assertEquals(30, steps[2], 1e-4);
        assertEquals(0, steps[3], 0);
        int whole = ProgressController.getSegmentValue(2);
        // The whole step's bounds, 1333 and 2333, are 4/3 of the even case's 1000 and 1750; the
        // pair's two durations add up to it within 1 ms.
        assertTrue(String.valueOf(whole), whole >= 1333 && whole <= 2333);
        assertEquals(whole, ProgressController.getSegmentValue(0) + ProgressController.getSegmentValue(1), 1);
    }

    @Test
    public void durationsPastTheLimitFallBackToHalfASecond() {
        ProgressController.setRemaining(100);
        ProgressController.setListLimit(10);
        ProgressController.buildSegments(4);
        int second = ProgressController.getSegmentValue(1);
        ProgressController.setListLimit(1);
        // Lowering the limit to 1 after building still leaves index 1 readable as built, while
        // index 2 and the negative index fall back to 500.
        assertEquals(second, ProgressController.getSegmentValue(1));
        assertEquals(500, ProgressController.getSegmentValue(2));
        assertEquals(500, ProgressController.getSegmentValue(-1));
        // A count of 0 yields only the trailing 0.
        assertArrayEquals(new float[]{0f}, ProgressController.buildSegments(0), 0);
    }

    @Test
    public void theSimpleSplitSharesThirtyPercentOfTheTotal() {
        ProgressController.setTotal(200);
        float[] steps = ProgressController.buildSegmentsSimple(3);
        // 30% of 200 in three shares of 20
        assertEquals(20, steps[0] + steps[1], 1e-4);
        assertEquals(20, steps[2], 1e-4);
        assertArrayEquals(new float[]{0f}, ProgressController.buildSegmentsSimple(0), 0);
    }

    @Test
    public void aCountdownThatRanOutLetsTheNextOneRun() throws Exception {
        ProgressController.setTotal(40);
        // The start time is 200 s in the past; with remaining then set to 0, the 3.5 s sleep lets
        // this countdown reach its end.
        ProgressController.beginFromTime(System.currentTimeMillis() - 200_000);
        Thread.sleep(100);
        ProgressController.startCountdown();
        ProgressController.setRemaining(0);
        Thread.sleep(3500);

        ProgressController.setRemaining(12);
        // The restart only takes effect if the finished countdown released its running state;
        // otherwise remaining would stay at 12 and the wait would time out.
        ProgressController.startCountdown();
        // Waits up to 50 × 20 ms for the first change, then stops so that no further step lands.
        for (int i = 0; i < 50 && ProgressController.getRemaining() == 12; i++) {
            Thread.sleep(20);
        }
        ProgressController.stopRunning();
        // 12 minus 11.7: exactly one step of 0.3 was taken before the stop.
        assertEquals(11.7f, ProgressController.getRemaining(), 1e-4);
    }
}
