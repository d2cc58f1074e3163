/*
 * Tests BaseService, a Guava Service. Worker records each lifecycle hook in steps and can throw
 * from startUp or run2. Each test starts the service asynchronously, waits for it to end, then
 * checks the order of the hooks, the final state and the failure cause.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.common.util.concurrent.Service;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/** A service runs startUp, its work and shutDown in turn on a thread named after it, and reports how it ended. */
public class BaseServiceTest {

    /**
     * Copy-on-write, because the hooks run on the service's own thread while the test thread reads
     * the list.
     */
    private final List<String> steps = new CopyOnWriteArrayList<>();

    private class Worker extends BaseService {
        private final Exception failInStart;
        private final Exception failInRun;

        Worker(Exception failInStart, Exception failInRun) {
            this.failInStart = failInStart;
            this.failInRun = failInRun;
        }

        @Override public void startUp() throws Exception {
            // Records the thread name, which the tests expect to be serviceName()'s
            // "cleaner-worker".
            steps.add("startUp on " + Thread.currentThread().getName());
            if (failInStart != null) throw failInStart;
        }

        @Override public void run2() throws Exception {
            steps.add("run");
            if (failInRun != null) throw failInRun;
        }

        @Override public void shutDown() {
            steps.add("shutDown");
        }

        @Override public String serviceName() {
            return "cleaner-worker";
        }
    }

    private static void awaitEnd(Service service) throws Exception {
        try {
            // Waits at most 10 seconds. A service that hangs makes this throw a TimeoutException,
            // which fails the test.
            service.awaitTerminated(10, TimeUnit.SECONDS);
        } catch (IllegalStateException failed) {
            // a failed service ends in FAILED
        }
    }

    @Test
    public void runsItsStepsInTurnOnItsOwnThreadAndTerminates() throws Exception {
        Worker service = new Worker(null, null);
        service.startAsync();
        awaitEnd(service);
        assertEquals(List.of("startUp on cleaner-worker", "run", "shutDown"), steps);
        assertEquals(Service.State.TERMINATED, service.state());
    }

    @Test
    public void aFailingRunIsShutDownAndReportedAsTheFailure() throws Exception {
        Exception boom = new Exception("boom");
        Worker service = new Worker(null, boom);
        service.startAsync();
        awaitEnd(service);
        // A failing run still goes through shutDown.
        assertEquals(List.of("startUp on cleaner-worker", "run", "shutDown"), steps);
        // The service ends FAILED, with the exact exception from run2 as its cause.
        assertEquals(Service.State.FAILED, service.state());
        assertSame(boom, service.failureCause());
    }

    @Test
    public void aFailingStartNeverRuns() throws Exception {
        Exception boom = new IllegalStateException("no start");
        Worker service = new Worker(boom, null);
        service.startAsync();
        awaitEnd(service);
        // A startUp that throws skips both run2 and shutDown.
        assertEquals(List.of("startUp on cleaner-worker"), steps);
        assertSame(boom, service.failureCause());
    }
}
