/*
 * Checks that ConsumerChain.andThen builds a consumer that gives each value to the first consumer
 * and then to the second, and that a null second consumer fails when the chain is built.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** A chain of two consumers gives each value to the first, then to the second; a missing second one is refused. */
public class ConsumerChainTest {

    @Test
    public void theFirstConsumerRunsBeforeTheSecond() {
        // Both consumers append to one list, so its order shows that each value goes through first
        // and then second before the next value starts.
        List<String> seen = new ArrayList<>();
        Consumer<Object> chain = ConsumerChain.andThen(v -> seen.add("first " + v), v -> seen.add("second " + v));
        chain.accept(7);
        chain.accept(8);
        assertEquals(List.of("first 7", "second 7", "first 8", "second 8"), seen);
    }

    @Test
    public void aMissingSecondConsumerIsRefusedAtOnce() {
        // The exception comes from andThen itself, before any value is accepted.
        assertThrows(NullPointerException.class, () -> ConsumerChain.andThen(v -> { }, null));
    }
}
