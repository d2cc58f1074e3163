/*
 * Fills a ManagedExecutor until its queue overflows, removes one waiting task, then releases the
 * blocker and checks exactly which tasks ran. The first task occupies the pool's worker by waiting
 * on a latch, so every later task queues behind it. The finally block reads the private pool field
 * by reflection and stops its threads so they do not outlive the test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** The managed executor runs tasks on a pool made on first use, drops the oldest waiting task when its queue is full, and takes back waiting tasks. */
public class ThreadPoolHolderTest {

    @Test
    public void queuesDropsOldestAndRemovesWaitingTasks() throws Exception {
        ThreadPoolHolder.ManagedExecutor executor = new ThreadPoolHolder.ManagedExecutor(1, 1, 1000);
        executor.remove(() -> { });   // no pool yet: nothing to do
        CountDownLatch release = new CountDownLatch(1);
        // 129 tasks are queued; task 0 is pushed out and task 5 is removed, which leaves 127 to
        // count down.
        CountDownLatch finished = new CountDownLatch(127);
        List<Integer> ran = Collections.synchronizedList(new ArrayList<>());
        try {
            executor.execute(() -> {
                try {
                    release.await();
                } catch (InterruptedException ignored) {
                }
            });
            List<Runnable> tasks = new ArrayList<>();
            // Indexes 0 to 128 inclusive make 129 tasks, one more than the queue holds.
            for (int i = 0; i <= 128; i++) {
                final int index = i;
                Runnable task = () -> {
                    ran.add(index);
                    finished.countDown();
                };
                tasks.add(task);
                executor.execute(task);   // 128 fit in the queue; the last one pushes out task 0
            }
            // Removal finds the task because the same Runnable instance that went to execute is
            // passed here.
            executor.remove(tasks.get(5));
            // A null task is expected to be ignored without throwing.
            executor.remove(null);
            release.countDown();
            assertTrue(finished.await(10, TimeUnit.SECONDS));
            // A short pause lets any stray task still run, so the size check would catch it.
            Thread.sleep(50);
            assertEquals(127, ran.size());
            assertFalse(ran.contains(0));
            assertFalse(ran.contains(5));
            assertTrue(ran.contains(128));
        } finally {
            Field field = ThreadPoolHolder.ManagedExecutor.class.getDeclaredField("pool");
            field.setAccessible(true);
            ThreadPoolExecutor pool = (ThreadPoolExecutor) field.get(executor);
            // pool stays null if no task was ever executed.
            if (pool != null) {
                pool.shutdownNow();
            }
        }
    }
}
