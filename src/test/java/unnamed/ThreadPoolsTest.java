/*
 * Builds a fixed pool and a cached pool through ThreadPools and checks thread names, daemon
 * status, and the sizing and timeout settings of the returned ThreadPoolExecutor.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** The download pools run their work on numbered, non-daemon threads named after the pool, and let idle threads go. */
public class ThreadPoolsTest {

    @Test
    public void runsOnNamedThreadsThatTimeOut() throws Exception {
        ThreadPoolExecutor pool = ThreadPools.newFixedPool(2, "net");
        try {
            // The first thread gets the prefix, the pool name and the number 1, so "net" becomes
            // "FileDownloader-net1".
            assertEquals("FileDownloader-net1", pool.submit(() -> Thread.currentThread().getName()).get(10, TimeUnit.SECONDS));
            assertFalse(pool.submit(() -> Thread.currentThread().isDaemon()).get(10, TimeUnit.SECONDS));
            assertEquals(2, pool.getMaximumPoolSize());
            // Core threads may time out after the 15-second keep-alive checked next, so even a
            // fixed pool lets its idle threads go.
            assertTrue(pool.allowsCoreThreadTimeOut());
            assertEquals(15, pool.getKeepAliveTime(TimeUnit.SECONDS));
        } finally {
            pool.shutdownNow();
        }

        ThreadPoolExecutor cached = ThreadPools.newCachedPool("io");
        try {
            assertEquals("FileDownloader-io1", cached.submit(() -> Thread.currentThread().getName()).get(10, TimeUnit.SECONDS));
            // A core size of 0 means the cached pool keeps no threads once they are idle.
            assertEquals(0, cached.getCorePoolSize());
        } finally {
            cached.shutdownNow();
        }
    }
}
