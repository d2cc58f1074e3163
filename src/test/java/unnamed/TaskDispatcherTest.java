/*
 * Drives the download dispatcher singleton through its three clearing paths and checks the order
 * in which listeners get onClear. Each task is a proxy that records its name in a shared list when
 * cleared, so every assertion compares that list with an expected order. Setup saves and shrinks
 * the static batch settings and empties the singleton's internal collections, and teardown puts
 * the settings back, because both outlive a single test. Delayed batches are released by advancing
 * the Robolectric main looper clock, not by sleeping.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The download dispatcher clears running tasks at once, interruptible ones on its pool, prior ones on the next main-loop turn, and the rest in delayed batches. */
@RunWith(RobolectricTestRunner.class)
public class TaskDispatcherTest {

    /**
     * Synchronized because interruptible tasks are cleared on a pool thread while the assertions
     * read the list on the test thread.
     */
    private final List<String> cleared = Collections.synchronizedList(new ArrayList<>());
    private int batchLimit;
    private int batchPerDispatch;

    @Before
    public void resetDispatcher() throws Exception {
        // Saved before being overwritten so restoreSettings can put the static values back; with
        // two per dispatch, four queued tasks spread over several batches.
        batchLimit = TaskDispatcher.sBatchLimit;
        batchPerDispatch = TaskDispatcher.sBatchPerDispatch;
        TaskDispatcher.sBatchLimit = 10;
        TaskDispatcher.sBatchPerDispatch = 2;
        // The dispatcher is a singleton, so tasks left in its queue or dispatch list by an earlier
        // test would be cleared during this one and break the expected orders.
        for (String name : new String[]{"mQueue", "mDispatchList"}) {
            Field field = TaskDispatcher.class.getDeclaredField(name);
            field.setAccessible(true);
            ((Collection<?>) field.get(TaskDispatcher.getInstance())).clear();
        }
    }

    @After
    public void restoreSettings() {
        TaskDispatcher.sBatchLimit = batchLimit;
        TaskDispatcher.sBatchPerDispatch = batchPerDispatch;
    }

    /**
     * Builds a DownloadListener by dynamic proxy: isRunning and isInterruptible answer from the
     * arguments, onClear records the name and then runs the callback, and toString gives the name
     * so failures are readable.
     */
    private DownloadListener task(String name, boolean running, boolean interruptible, Runnable onClear) {
        return (DownloadListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{DownloadListener.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "isRunning":
                            return running;
                        case "isInterruptible":
                            return interruptible;
                        case "onClear":
                            cleared.add(name);
                            onClear.run();
                            return null;
                        case "toString":
                            return name;
                        default:
                            // Other boolean methods must answer false, not null, because a null
                            // for a primitive return fails on unboxing; everything else gets null.
                            return method.getReturnType() == boolean.class ? false : null;
                    }
                });
    }

    private DownloadListener task(String name) {
        return task(name, false, false, () -> {
        });
    }

    /**
     * Advances the paused main looper's clock and runs whatever falls due in that span, so delayed
     * batches are released without real waiting.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void runningTasksAreClearedAtOnceAndInterruptibleOnesOnThePool() throws Exception {
        TaskDispatcher.getInstance().execute(task("running", true, false, () -> {
        }));
        // No idling happened first, so a running task is cleared inside execute itself.
        assertEquals(List.of("running"), cleared);

        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Thread> thread = new AtomicReference<>();
        TaskDispatcher.getInstance().execute(task("interruptible", false, true, () -> {
            thread.set(Thread.currentThread());
            done.countDown();
        }));
        // The latch waits up to ten seconds for the pool to run onClear; the thread check then
        // proves it did not run on the caller.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertNotSame(Thread.currentThread(), thread.get());
    }

    @Test
    public void queuedTasksAreClearedInDelayedBatches() {
        TaskDispatcher dispatcher = TaskDispatcher.getInstance();
        for (String name : new String[]{"a", "b", "c", "d"}) {
            dispatcher.execute(task(name));
        }
        // The true flag sends this task down the prior path, posted for the next main-loop turn
        // and cleared ahead of the queued batches.
        dispatcher.submit(task("prior"), true);
        // idle runs only what is due now, so the delayed batches stay pending.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("prior"), cleared);

        idleFor(10);   // the first task went out alone, the next batches take two each
        assertEquals(List.of("prior", "a"), cleared);
        idleFor(10);
        assertEquals(List.of("prior", "a", "b", "c"), cleared);
        idleFor(10);
        assertEquals(List.of("prior", "a", "b", "c", "d"), cleared);
    }

    @Test
    public void withoutBatchingWaitingTasksGoFirstAndNewOnesAreNotHeld() {
        TaskDispatcher dispatcher = TaskDispatcher.getInstance();
        dispatcher.execute(task("a"));
        dispatcher.execute(task("b"));   // waits behind the batch holding "a"
        // Batching is turned off only after two tasks are held, to show that waiting tasks still
        // drain before the new one while the task already in a batch keeps its delay.
        TaskDispatcher.sBatchLimit = 0;
        dispatcher.execute(task("c"));
        shadowOf(Looper.getMainLooper()).idle();
        // b, which was waiting, is cleared before c on the same turn; a comes only once its batch
        // delay has passed.
        assertEquals(List.of("b", "c"), cleared);
        idleFor(10);
        assertEquals(List.of("b", "c", "a"), cleared);
    }
}
