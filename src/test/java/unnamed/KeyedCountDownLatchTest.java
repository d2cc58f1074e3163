/*
 * A latch that needs two keys stays closed after key 7 counts down twice, and opens once key 8
 * counts down.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

/** The latch opens once the given number of different keys have counted down; a key counting again is not counted. */
@RunWith(RobolectricTestRunner.class)
public class KeyedCountDownLatchTest {

    @Test
    public void eachKeyCountsOnce() throws Exception {
        KeyedCountDownLatch latch = new KeyedCountDownLatch(2);
        latch.countDown(7);
        latch.countDown(7);
        assertFalse(latch.awaitTimeout(10, TimeUnit.MILLISECONDS));
        latch.countDown(8);
        // A zero timeout succeeds only because the latch is already open, and await then returns
        // at once.
        assertTrue(latch.awaitTimeout(0, TimeUnit.MILLISECONDS));
        latch.await();
    }
}
