/*
 * Wraps a CountDownLatch so that each integer key can count it down only once; repeated countDown
 * calls with the same key are ignored.
 */
package unnamed;

import android.util.SparseBooleanArray;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class KeyedCountDownLatch {
    private final CountDownLatch latch;
    private final SparseBooleanArray flags;

    public KeyedCountDownLatch(int count) {
        this.latch = new CountDownLatch(count);
        this.flags = new SparseBooleanArray();
    }

    private boolean isMarked(int key) {
        return flags.get(key);
    }

    private void markKey(int key) {
        flags.put(key, true);
    }

    public void await() throws Exception {
        latch.await();
    }

    public boolean awaitTimeout(long timeout, TimeUnit unit) throws Exception {
        return latch.await(timeout, unit);
    }

    /**
     * Synchronized so the check and the mark happen as one step; an unseen key reads false.
     * Example: with count 2, the calls countDown(5), countDown(5), countDown(7) release waiters
     * only on the third call.
     */
    public synchronized void countDown(int key) {
        if (isMarked(key)) {
            return;
        }
        markKey(key);
        latch.countDown();
    }
}
