/*
 * Runs renamingRunnable on the test thread itself, so the name seen inside the task and the name
 * left afterwards can both be read from the same Thread object. The second case throws from the
 * task to check that the failure reaches the caller and that the name is still put back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

/** The renaming runnable runs its task under the provided thread name and gives the thread its old name back, even after a failure. */
public class ThreadRenamingTest {

    @Test
    public void runsUnderTheNewNameAndRestoresTheOldOne() {
        Thread thread = Thread.currentThread();
        String old = thread.getName();
        AtomicReference<String> seen = new AtomicReference<>();
        // The task reads the thread's name while it runs, and that name must be the supplier's
        // value.
        ThreadRenaming.renamingRunnable(() -> seen.set(thread.getName()), () -> "worker-1").run();
        assertEquals("worker-1", seen.get());
        assertEquals(old, thread.getName());

        IllegalStateException failure = new IllegalStateException("boom");
        try {
            ThreadRenaming.renamingRunnable(() -> {
                throw failure;
            }, () -> "worker-2").run();
            fail("the task's failure was swallowed");
        } catch (IllegalStateException e) {
            // The same exception instance must come out, not a wrapper.
            assertEquals(failure, e);
        }
        // The old name is back even though the task failed.
        assertEquals(old, thread.getName());
    }
}
