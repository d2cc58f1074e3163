/*
 * Builds list futures over TrustedListenableFutureTask inputs and drives each input by calling run
 * or cancel directly, so the test sets the completion order. With the all-must-succeed flag, the
 * list fails or cancels as soon as one input does. Without it, a failed input leaves a null slot
 * and the list waits for the rest. Values keep the input order whatever order the inputs finish
 * in.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.junit.Test;

/** The list future gives the values of its inputs in their order once all are done; when all must succeed, the first failure or cancel ends it. */
public class ValueCollectingFutureTest {

    private static TrustedListenableFutureTask<String> input(String value) {
        // The task is not started here; its value appears only when the test calls run.
        return TrustedListenableFutureTask.create(() -> value);
    }

    @Test
    public void collectsTheValuesInTheInputsOrder() throws Exception {
        TrustedListenableFutureTask<String> a = input("a");
        // A null value is a legal result and keeps its slot in the list.
        TrustedListenableFutureTask<String> b = input(null);
        TrustedListenableFutureTask<String> c = input("c");
        ValueCollectingFuture.ListAggregateFuture<String> all =
                new ValueCollectingFuture.ListAggregateFuture<>(ImmutableList.of(a, b, c), true);
        // The inputs finish out of order, c then a then b, and the list stays pending until the
        // last one is done.
        c.run();
        a.run();
        assertFalse(all.isDone());
        b.run();
        // The result order follows the input list, not the completion order.
        assertEquals(Arrays.asList("a", null, "c"), all.get());

        // An empty input list completes at once with an empty list, so get does not block.
        assertEquals(List.of(), new ValueCollectingFuture.ListAggregateFuture<String>(ImmutableList.of(), true).get());
    }

    @Test
    public void aFailureEndsTheFutureWhenAllMustSucceed() throws Exception {
        IOException failure = new IOException("down");
        TrustedListenableFutureTask<String> a = input("a");
        TrustedListenableFutureTask<String> bad = TrustedListenableFutureTask.create(() -> { throw failure; });
        ValueCollectingFuture.ListAggregateFuture<String> all =
                new ValueCollectingFuture.ListAggregateFuture<>(ImmutableList.of(a, bad), true);
        // Only bad has run, and a never runs, yet the list is already done.
        bad.run();
        assertTrue(all.isDone());
        // The cause is the same IOException instance that the input threw.
        assertSame(failure, assertThrows(ExecutionException.class, all::get).getCause());

        TrustedListenableFutureTask<String> c = input("c");
        TrustedListenableFutureTask<String> cancelled = input("d");
        ValueCollectingFuture.ListAggregateFuture<String> some =
                new ValueCollectingFuture.ListAggregateFuture<>(ImmutableList.of(c, cancelled), true);
        // Cancelling one input cancels the whole list.
        cancelled.cancel(false);
        assertTrue(some.isCancelled());
        // cancelling the list cancels its inputs
        assertTrue(c.isCancelled());
    }

    @Test
    public void withoutAllMustSucceedAFailedInputGivesNull() throws Exception {
        TrustedListenableFutureTask<String> a = input("a");
        TrustedListenableFutureTask<String> bad = TrustedListenableFutureTask.create(() -> { throw new IOException(); });
        ValueCollectingFuture.ListAggregateFuture<String> some =
                new ValueCollectingFuture.ListAggregateFuture<>(ImmutableList.of(a, bad), false);
        bad.run();
        // Without the flag, a failure does not end the list, which still waits for a.
        assertFalse(some.isDone());
        a.run();
        // The failed input's slot holds null instead of an exception.
        assertEquals(Arrays.asList("a", null), some.get());
    }
}
