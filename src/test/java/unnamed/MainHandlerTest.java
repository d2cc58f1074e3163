/*
 * Checks MainHandler's static helpers. runOnMainThread runs work at once when called on the main
 * thread, or posts it when asked to queue. postMainDelayed posts with a delay that
 * removeMainCallbacks cancels given the same Runnable. runOnBackgroundThread and execute2 run work
 * on other threads. Robolectric holds posted main-thread work until the looper is idled, so the
 * test chooses when it runs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main handler runs work on the main thread (now, queued or later, or not once removed) and on background threads. */
@RunWith(RobolectricTestRunner.class)
public class MainHandlerTest {

    @Test
    public void runsMainThreadWorkNowQueuedOrDelayed() {
        List<String> ran = new ArrayList<>();
        // The test body runs on the main thread, so this runs before the call returns.
        MainHandler.runOnMainThread(() -> ran.add("now"));
        // The true argument makes it post even though the caller is on the main thread.
        MainHandler.runOnMainThread(() -> ran.add("queued"), true);
        Runnable cancelled = () -> ran.add("cancelled");
        MainHandler.postMainDelayed(() -> ran.add("later"), 1000);
        MainHandler.postMainDelayed(cancelled, 1000);
        // Removal matches by the Runnable instance, which is why cancelled is kept in a variable.
        MainHandler.removeMainCallbacks(cancelled);
        assertEquals(List.of("now"), ran);

        // idle runs only work that is already due, so both delayed posts stay queued.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("now", "queued"), ran);
        // Advancing the clock 1000 ms makes "later" due; "cancelled" was removed and never runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(List.of("now", "queued", "later"), ran);
    }

    @Test
    public void runsBackgroundWorkOffTheMainThread() throws Exception {
        // A count of 2 lets one await cover both background tasks.
        CountDownLatch done = new CountDownLatch(2);
        AtomicReference<Thread> handlerThread = new AtomicReference<>();
        AtomicReference<Thread> poolThread = new AtomicReference<>();
        MainHandler.runOnBackgroundThread(() -> { handlerThread.set(Thread.currentThread()); done.countDown(); });
        MainHandler.execute2(() -> { poolThread.set(Thread.currentThread()); done.countDown(); });
        // The wait is bounded, so a task that never runs fails the test instead of hanging it.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Each task recorded its own thread; neither is the test's main thread.
        assertNotSame(Thread.currentThread(), handlerThread.get());
        assertNotSame(Thread.currentThread(), poolThread.get());
    }
}
