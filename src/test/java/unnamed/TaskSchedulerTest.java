/*
 * Runs launches on a TaskScheduler.TaskExecutor and checks which of them start. Each launch
 * records its name in started when its start runs, then does its work. One test fills the executor
 * with blocking launches so that later ones queue, cancels one listener's queued launch, removes
 * another and then releases the blockers. The other test checks that TaskScheduler.addTask starts
 * a launch.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * An added download launch is started; cancelling by listener drops the waiting launches of that listener, and removing
 * a waiting launch drops it, leaving the others to run.
 */
public class TaskSchedulerTest {

    /**
     * Launches write to this list from executor threads, which is why it is a copy-on-write list.
     */
    private final List<String> started = new CopyOnWriteArrayList<>();

    @Test
    public void expireByListenerDropsOnlyThatListenersWaitingLaunches() throws Exception {
        TaskScheduler.TaskExecutor executor = new TaskScheduler.TaskExecutor();
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch busy = new CountDownLatch(3);
        for (int i = 0; i < 3; i++) {
            executor.execute(launch("busy", null, () -> {
                busy.countDown();
                UninterruptibleWaits.awaitUninterruptibly(release);
            }));
        }
        // Once all three busy launches are running and blocked on release, the three launches
        // added next are expected to wait in the queue, where expireByListener and remove can
        // still reach them.
        assertTrue(busy.await(5, TimeUnit.SECONDS));
        TaskListener cancelled = new SimpleDownloadListener2();
        TaskListener kept = new SimpleDownloadListener2();
        CountDownLatch keptRan = new CountDownLatch(1);
        executor.execute(launch("cancelled", cancelled, () -> { }));
        executor.execute(launch("kept", kept, keptRan::countDown));
        TaskHandler.Launcher removed = launch("removed", null, () -> { });
        executor.execute(removed);

        executor.expireByListener(cancelled);
        executor.remove(removed);
        release.countDown();

        assertTrue(keptRan.await(5, TimeUnit.SECONDS));
        // kept having run shows the queue has drained up to it, and the pause gives any launch
        // wrongly left behind time to start before its absence is checked.
        Thread.sleep(50);
        assertEquals(3, started.stream().filter("busy"::equals).count());
        assertTrue(started.contains("kept"));
        assertFalse(started.contains("cancelled"));
        assertFalse(started.contains("removed"));
    }

    @Test
    public void anAddedTaskIsStarted() throws Exception {
        CountDownLatch ran = new CountDownLatch(1);
        new TaskScheduler().addTask(launch("added", null, ran::countDown));
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }

    private TaskHandler.Launcher launch(String name, TaskListener listener, Runnable work) {
        return new TaskHandler.Launcher() {
            @Override
            public boolean bindListener(TaskListener other) {
                // A launch matches only the identical listener object, so a launch built with null
                // matches none.
                return listener != null && listener == other;
            }

            @Override
            public void start() {
                started.add(name);
                work.run();
            }
        };
    }
}
