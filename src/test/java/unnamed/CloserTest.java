/*
 * Registers logging Closeable lambdas with a Closer and checks the close order and which exception
 * comes out. On its own, close throws the first failure it meets and attaches later ones as
 * suppressed. After rethrow has recorded a failure of the guarded code, close attaches its own
 * failures to that one and throws nothing.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The closer closes its closeables last first, throwing the first close failure unless the guarded code already failed. */
public class CloserTest {

    /**
     * Each closeable logs its name when closed and then throws the given failure, if there is one.
     */
    private static Closeable closeable(List<String> log, String name, IOException failure) {
        return () -> {
            log.add(name);
            if (failure != null) {
                throw failure;
            }
        };
    }

    @Test
    public void closesInReverseAndThrowsTheFirstCloseFailure() {
        List<String> log = new ArrayList<>();
        IOException first = new IOException("b");
        IOException second = new IOException("a");
        Closer closer = Closer.create();
        closer.register(closeable(log, "a", second));
        closer.register(closeable(log, "b", first));
        closer.register(closeable(log, "c", null));
        try {
            // c closes first without failing. b throws next, so its exception is the one thrown,
            // and a's later failure is suppressed onto it.
            closer.close();
            fail("no failure");
        } catch (IOException e) {
            assertSame(first, e);
            assertArrayEquals(new Throwable[]{second}, e.getSuppressed());
        }
        assertEquals(List.of("c", "b", "a"), log);
    }

    @Test
    public void keepsTheGuardedFailureInFront() throws IOException {
        List<String> log = new ArrayList<>();
        IOException closeFailure = new IOException("close");
        IllegalStateException bodyFailure = new IllegalStateException("body");
        Closer closer = Closer.create();
        closer.register(closeable(log, "a", closeFailure));
        try {
            // rethrow records the failure and throws it again. The throw keyword only satisfies
            // the compiler, because the call never returns normally.
            throw closer.rethrow(bodyFailure);
        } catch (IllegalStateException e) {
            assertSame(bodyFailure, e);
        } finally {
            // This close does not throw even though a fails, because the recorded body failure
            // takes a's failure as suppressed.
            closer.close();
        }
        assertEquals(List.of("a"), log);
        assertArrayEquals(new Throwable[]{closeFailure}, bodyFailure.getSuppressed());
    }
}
