/*
 * Checks ListeningExecutorBase through a subclass whose execute only stores commands, so each test
 * runs the submitted work by hand. The submit methods return a FutureBase for the task. Running
 * the stored command completes that future with the callable's value, the given result or the
 * thrown exception, and then runs the future's listeners.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

/** A listening executor hands back futures whose listeners run when the submitted task has run. */
public class ListeningExecutorBaseTest {

    private final List<Runnable> pending = new ArrayList<>();

    /**
     * Only execute affects these tests; the lifecycle methods are fixed stubs.
     */
    private final ListeningExecutorBase executor = new ListeningExecutorBase() {
        @Override public void execute(Runnable command) { pending.add(command); }
        @Override public void shutdown() { }
        @Override public List<Runnable> shutdownNow() { return pending; }
        @Override public boolean isShutdown() { return false; }
        @Override public boolean isTerminated() { return false; }
        @Override public boolean awaitTermination(long timeout, TimeUnit unit) { return true; }
    };

    @Test
    public void listenersOfASubmittedTaskRunWhenItHasRun() throws Exception {
        List<String> heard = new ArrayList<>();
        FutureBase<String> result = executor.submitCallable(() -> "value");
        // The task still sits in pending, so the listener must not run yet.
        result.addListener(() -> heard.add("done"), Runnable::run);
        assertTrue(heard.isEmpty());

        // Running the stored command both sets the value and fires the listener.
        pending.remove(0).run();
        assertEquals(Arrays.asList("done"), heard);
        assertEquals("value", result.get());
    }

    @Test
    public void runnablesGiveTheirResultAndFailuresReachTheFuture() throws Exception {
        FutureBase<Integer> withResult = executor.submitRunnableWithResult(() -> { }, 7);
        FutureBase<?> failing = executor.submitRunnable(() -> { throw new IllegalStateException("boom"); });
        // Commands are stored in submission order, so withResult runs first and failing second.
        pending.remove(0).run();
        pending.remove(0).run();
        // A Runnable returns nothing, so the future yields the value passed to
        // submitRunnableWithResult.
        assertEquals(Integer.valueOf(7), withResult.get());
        try {
            failing.get();
        } catch (ExecutionException e) {
            // The task's exception is kept as the cause of the ExecutionException that get throws.
            assertEquals("boom", e.getCause().getMessage());
            return;
        }
        // Reached only if get returned normally for the failing task.
        throw new AssertionError("the failure was lost");
    }
}
