/*
 * Feeds proxy tasks into a SerialDownloadManager and reads, from one blocking queue and in order,
 * the calls the manager makes on them. Polling with a timeout waits for calls made off the test
 * thread, and a short poll that returns null shows that no further call was made. Completion is
 * signalled by calling the manager's finishListener field as a task would, and each test ends with
 * shutdown.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** A serial download queue starts its tasks one after another, and pausing holds the queue until it resumes. */
@RunWith(RobolectricTestRunner.class)
public class SerialDownloadManagerTest {

    private final BlockingQueue<String> calls = new LinkedBlockingQueue<>();

    /**
     * Records each call as name.method; returns the proxy itself where a DownloadTask is expected,
     * true for boolean, 0 for int and null for anything else.
     */
    private DownloadTask task(String name) {
        return (DownloadTask) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{DownloadTask.class},
                (proxy, method, args) -> {
                    calls.add(name + "." + method.getName());
                    return method.getReturnType() == DownloadTask.class ? proxy
                            : method.getReturnType() == boolean.class ? Boolean.TRUE
                            : method.getReturnType() == int.class ? 0 : null;
                });
    }

    @Test
    public void tasksRunOneAfterAnother() throws Exception {
        SerialDownloadManager queue = new SerialDownloadManager();
        DownloadTask first = task("a");
        queue.enqueue(first);
        queue.enqueue(task("b"));
        assertEquals("a.setFinishListener", calls.poll(5, TimeUnit.SECONDS));
        assertEquals("a.start", calls.poll(5, TimeUnit.SECONDS));
        // b stays untouched while a runs.
        assertNull(calls.poll(200, TimeUnit.MILLISECONDS));

        queue.finishListener.onFinished(first);
        // a's listener is removed before b gets its own.
        assertEquals("a.removeFinishListener", calls.poll(5, TimeUnit.SECONDS));
        assertEquals("b.setFinishListener", calls.poll(5, TimeUnit.SECONDS));
        assertEquals("b.start", calls.poll(5, TimeUnit.SECONDS));

        queue.pause();
        queue.enqueue(task("c"));
        assertEquals("b.removeFinishListener", calls.poll(5, TimeUnit.SECONDS));
        // Pausing detaches and pauses the running task b, and c is not started.
        assertEquals("b.pause", calls.poll(5, TimeUnit.SECONDS));
        assertEquals(1, queue.pendingCount());
        queue.resume();
        assertEquals("b.setFinishListener", calls.poll(5, TimeUnit.SECONDS));
        // On resume, b starts again before c.
        assertEquals("b.start", calls.poll(5, TimeUnit.SECONDS));
        queue.shutdown();
    }

    @Test
    public void tasksQueuedWhileAnIdleQueueWasPausedStillRunOneAtATime() throws Exception {
        SerialDownloadManager queue = new SerialDownloadManager();
        // Gives the new queue time to settle idle before the pause.
        Thread.sleep(100);
        queue.pause();
        queue.enqueue(task("a"));
        queue.enqueue(task("b"));
        queue.resume();

        assertEquals("a.setFinishListener", calls.poll(5, TimeUnit.SECONDS));
        assertEquals("a.start", calls.poll(5, TimeUnit.SECONDS));
        assertNull(calls.poll(200, TimeUnit.MILLISECONDS));
        queue.shutdown();
    }
}
